/*
 * Handles a WeChat login result: success records WeChat as the login method, error 10421 shows a
 * toast and opens a login screen that carries the auth code, and other failures go to the common
 * failure handler with empty detail as null.
 */
package com.lornera.app.views.login

import android.content.Intent
import com.lornera.app.R
import app.common.ErrorInfo
import app.ext.toastRes

internal suspend fun MainLandUmFastLoginActivity.handleWeChatLoginRes(
    authCode: String,
    errInfo: ErrorInfo,
) {
    if (errInfo.success) {
        postLogin(WeChatLoginBehaviorOn)
    } else {
        // Only error 10421 takes this path, which shows the not-bound toast and then reopens login
        // with the auth code for binding.
        if (errInfo.errorCode == 10421) {
            toastRes(R.string.login_wechat_is_not_bound)
            // Dialog mode opens LoginDialog and otherwise LoginActivity, and both get the same
            // three extras.
            if (mIsDialog) {
                val intent = Intent(
                    this@handleWeChatLoginRes,
                    LoginDialog::class.java,
                )
                intent.putExtra("source", mSource)
                intent.putExtra(
                    "PARAM_LUNCH_PARAM",
                    mLaunchParam,
                )
                intent.putExtra("wechat_bind_code", authCode)
                startActivity(intent)
            } else {
                val intent = Intent(
                    this@handleWeChatLoginRes,
                    LoginActivity::class.java,
                )
                intent.putExtra("source", mSource)
                intent.putExtra(
                    "PARAM_LUNCH_PARAM",
                    mLaunchParam,
                )
                intent.putExtra("wechat_bind_code", authCode)
                startActivity(intent)
            }
        } else {
            onLoginCommonFailed(errInfo.detail.ifEmpty { null })
        }
    }
}
