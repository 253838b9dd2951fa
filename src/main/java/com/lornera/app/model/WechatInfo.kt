/*
 * WeChat profile details: nickname and sex are required, location fields and head image are
 * optional.
 */
package com.lornera.app.model

data class WechatInfo(
    val city: String?,
    val country: String?,
    val headImgUrl: String?,
    val nickname: String,
    val province: String?,
    val sex: Int
)
