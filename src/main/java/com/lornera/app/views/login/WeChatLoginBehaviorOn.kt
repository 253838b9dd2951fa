/*
 * Callback for postLogin after WeChat login that turns the WeChat-login preference on.
 */
package com.lornera.app.views.login

import com.lornera.app.global.UserBehaviorSetting

internal object WeChatLoginBehaviorOn : () -> Unit {
    override fun invoke() {
        UserBehaviorSetting.setLoginByWeChat(true)
    }
}
