/*
 * Immutable result holding a generate id, three photo strings and a nullable failure message.
 */
package com.lornera.app.views.idphoto.bean.net

data class GenResult(
    val mt_generate_id: String,
    val hd_photo: String,
    val sd_photo: String,
    val typesetting_photo: String,
    val check_fail_msg: String?
)
