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
package com.lornera.rsalgorithm.modelManager.bean

/**
 * The server's model asset list (system/public/asset/list): every file a local algorithm may need,
 * with its MD5 and the storage address it is downloaded from.
 */
data class ModelListBean(val files: List<File> = emptyList()) {
    data class File(val name: String, val md5: String, val url: String = "")
}
