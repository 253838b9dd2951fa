/*
 * Bundles two required identifier strings; neither field has a default.
 */
package com.lornera.app.views.idphoto.bean.net

data class GenBeautyRequest(
    val outRequestId: String,
    val mtGenerateId: String
)
