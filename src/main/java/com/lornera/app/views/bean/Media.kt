/*
 * Carries nullable media fields for one share: image, preview and thumbnail each in base64 and URL
 * form, plus webpage and mini-program fields.
 */
package com.lornera.app.views.bean

data class Media(
    val imageBase64: String?,
    val imageUrl: String?,
    val previewBase64: String?,
    val previewUrl: String?,
    val thumbBase64: String?,
    val thumbUrl: String?,
    val webpageUrl: String?,
    val wxMiniProgramPath: String?,
    val wxMiniProgramUserName: String?
)
