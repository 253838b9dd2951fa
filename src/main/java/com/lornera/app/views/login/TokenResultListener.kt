/*
 * Receives the auth SDK's callbacks and drives the one-click login activity from them. Every
 * callback hides the loading indicator first. A token success passes the token to the activity's
 * one-click login. A token failure resets, closes and releases the auth controller and finishes
 * the activity, usually then opening a manual login screen. onTokenError only closes the auth page
 * and leaves the activity running.
 */
package com.lornera.app.views.login

import android.content.Intent
import auth.AuthListener
import com.lornera.lib_login_interface.type.AuthType

class TokenResultListener(private val activity: MainLandUmFastLoginActivity) : AuthListener {
    override fun onAuthPathSuccess(authType: AuthType) {
        activity.hideLoading()
        // 点击登入第一步返回码
    }

    override fun onEnvCheckSuccess(authType: AuthType) {
        activity.hideLoading()
        // 环境检测返回码
    }

    override fun onTokenSuccess(
        authType: AuthType,
        token: String
    ) {
        activity.hideLoading()
        // loginToken成功返回码
        activity.loginWithOneClick(token)
    }

    override fun onTokenFailed(
        authType: AuthType,
        errorCode: Int,
        msg: String
    ) {
        // loginToken失败返回码
        activity.hideLoading()
        // The listed codes and the else branch behave identically. Only 700000 ends without
        // opening another login screen.
        when (errorCode) {
            600002,
            600017,
            600015,
            600011,
            600021,

                -> {
                activity.authController.resetAuthState()
                activity.authController.quitLoginPage()
                activity.authController.releaseAuth()
                // finish() only schedules teardown, so the activity is still a valid context for
                // building and starting the intent below.
                activity.finish()
                // The next screen follows the auth type: PhoneNumberDialog goes to LoginDialog,
                // and any other type goes to LoginActivity. Both intents carry the source and the
                // launch parameter so the next screen can continue the same flow.
                if (authType == AuthType.PhoneNumberDialog) {
                    val intent = Intent(activity, LoginDialog::class.java)
                    intent.putExtra("source", activity.mSource)
                    intent.putExtra("PARAM_LUNCH_PARAM", activity.mLaunchParam)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("source", activity.mSource)
                    intent.putExtra("PARAM_LUNCH_PARAM", activity.mLaunchParam)
                    activity.startActivity(intent)
                }
            }

            700000 -> {
                activity.authController.resetAuthState()
                activity.authController.quitLoginPage()
                activity.authController.releaseAuth()
                activity.finish()
            }

            else -> {
                activity.authController.resetAuthState()
                activity.authController.quitLoginPage()
                activity.authController.releaseAuth()
                activity.finish()
                if (authType == AuthType.PhoneNumberDialog) {
                    val intent = Intent(activity, LoginDialog::class.java)
                    intent.putExtra("source", activity.mSource)
                    intent.putExtra("PARAM_LUNCH_PARAM", activity.mLaunchParam)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("source", activity.mSource)
                    intent.putExtra("PARAM_LUNCH_PARAM", activity.mLaunchParam)
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onTokenError(errorCode: Int, msg: String) {
        // 调用loginToken的异常回调
        activity.hideLoading()
        activity.authController.quitLoginPage()
    }
}
