/*
 * Bundles identifiers with a background colour string and mode.
 */
package com.lornera.app.views.idphoto.bean.net

data class GenBgRequest(
    val outRequestId: String,
    val backColor: String,
    val backMode: Int = 0,
    val mtGenerateId: String
)
