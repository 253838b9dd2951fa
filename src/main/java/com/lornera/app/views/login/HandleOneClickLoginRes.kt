/*
 * Finishes one-click login: success clears the WeChat-login preference through postLogin, while
 * failure passes the detail on (empty becomes null).
 */
package com.lornera.app.views.login

import app.common.ErrorInfo

internal suspend fun MainLandUmFastLoginActivity.handleOneClickLoginRes(errInfo: ErrorInfo) {
    if (errInfo.success) {
        postLogin(OneClickLoginBehaviorReset)
    } else {
        onLoginCommonFailed(errInfo.detail.ifEmpty { null })
    }
}
