package com.lornera.app.vip.bean

/**
 * @Description: 点击参数
 */
data class ClickParams(
    var isShowTrialDialog: Boolean = true,
    var isShowVipDialog: Boolean = true,
    var isShowLoginDialog: Boolean = true
)
