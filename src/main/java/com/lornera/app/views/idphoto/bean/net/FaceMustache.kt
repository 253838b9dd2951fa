package com.lornera.app.views.idphoto.bean.net

/**
 * Destructuring yields code first, then msg, following constructor order.
 */
data class FaceMustache(
    val code: String,
    val msg: String
)
