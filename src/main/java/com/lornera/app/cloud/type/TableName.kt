package com.lornera.app.cloud.type

/**
 * The local table an upload result belongs to, by its Room table name.
 */
enum class TableName(val value: String) {
    DIR("OcrDirectory"),
    DOC("OcrDocument"),
    PAGE("OcrPage"),
    DETAIL("OcrPageDetail")
}
