/*
 * Callback for postLogin after one-click login that turns the WeChat-login preference off.
 */
package com.lornera.app.views.login

import com.lornera.app.global.UserBehaviorSetting

internal object OneClickLoginBehaviorReset : () -> Unit {
    override fun invoke() {
        UserBehaviorSetting.setLoginByWeChat(false)
    }
}
