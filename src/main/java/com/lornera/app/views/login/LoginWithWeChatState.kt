/*
 * Asks the activity's login service to log in with a WeChat auth code and returns its outcome.
 */
package com.lornera.app.views.login

import com.lornera.app.usercenter.service.LoginService

internal suspend fun MainLandUmFastLoginActivity.loginWithWeChatState(authCode: String): LoginService.LoginOutcome {
    return mLoginService.loginWithWeChat(authCode)
}
