package com.lornera.app.views.idphoto.bean.net

/**
 * Photos stay as base64 Strings; nothing here decodes them into images.
 */
data class ExportResult(
    val hd_photo_base64: String,
    val sd_photo_base64: String,
    val typesetting_photo_base64: String
)
