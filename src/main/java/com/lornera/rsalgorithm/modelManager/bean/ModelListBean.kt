package com.lornera.rsalgorithm.modelManager.bean

/** The list of model files the server gives (system/public/asset/list): each with its name, digest and address. */
data class ModelListBean(
    var files: List<File> = emptyList()
) {
    data class File(
        var name: String = "",
        var md5: String = "",
        var url: String = ""
    )
}
