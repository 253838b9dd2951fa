/*
 * Follows the same flow as the full-screen controller, but presents the authorization page as a
 * bottom dialog and tags every outcome as AuthType.PhoneNumberDialog. tokenListener parses each
 * JSON result and routes it by code to AuthListener, falling back to 600010 and a fixed message
 * when the payload or code is unreadable. setPageDelegate installs the layout, click listener and
 * dialog UI config that start relies on, and onDestroy detaches them again.
 */
package com.lornera.comp_login_mainland.libs.umeng

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.comp_login_mainland.R
import com.lornera.lib_login_interface.type.AuthType
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import app.auth.AuthConfig2
import app.auth.UmAuthConfig
import auth.AuthListener
import auth.AuthSession
import auth.AuthViewBase
import login.LoginUiConfigurator

class UmAuthDialogController(
    private val appContext: Context,
    private val authListener: AuthListener,
    val authConfig: AuthConfig2
) : AuthSession(appContext, authListener) {

    /**
     * Building the controller throws IllegalStateException when authConfig has no umAuthConfig,
     * because this is read at construction.
     */
    private val umConfig: UmAuthConfig =
        authConfig.umAuthConfig ?: error("No config found for umeng auth controller")
    /**
     * Declaration order matters: helper below receives this object, and it would be null if
     * declared later.
     */
    private val tokenListener = object : UMTokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            val result = UMTokenRet.fromJson(ret)
            when {
                // An unparseable success payload becomes an error with 600010. Only code "600000"
                // delivers a token.
                result == null -> getListener().onTokenError(code = 600010, msg = "未知异常")
                result.code == "600000" -> getListener().onTokenSuccess(
                    authType = AuthType.PhoneNumberDialog, token = result.token
                )

                result.code == "600001" -> getListener().onAuthPathSuccess(authType = AuthType.PhoneNumberDialog)
                result.code == "600024" -> getListener().onEnvCheckSuccess(
                    authType = AuthType.PhoneNumberDialog
                )

                else -> result.code?.toIntOrNull()?.let {
                    // A numeric code is forwarded as is, and the SDK message is kept when present.
                    getListener().onTokenError(
                        code = it, msg = result.msg ?: "未知异常"
                    )
                } ?: kotlin.run {
                    // A null or non-numeric code, such as "x1", falls back to 600010 and the fixed
                    // message.
                    getListener().onTokenError(
                        code = 600010, msg = "未知异常"
                    )
                }
            }
        }

        // Every result here, parsed or not, is reported through onTokenFailed.
        override fun onTokenFailed(ret: String?) {
            val result = UMTokenRet.fromJson(ret)
            when {
                result == null -> getListener().onTokenFailed(
                    authType = AuthType.PhoneNumberDialog,
                    code = 600010,
                    msg = "未知异常"
                )

                else -> result.code?.toIntOrNull()?.let {
                    getListener().onTokenFailed(
                        authType = AuthType.PhoneNumberDialog,
                        code = it,
                        msg = result.msg ?: "未知异常"
                    )
                } ?: kotlin.run {
                    getListener().onTokenFailed(
                        authType = AuthType.PhoneNumberDialog,
                        code = 600010,
                        msg = "未知异常"
                    )
                }
            }
        }

    }
    /**
     * getContext already returns appContext here, since constructor properties are set before body
     * initializers run.
     */
    private val helper: UMVerifyHelper = UMVerifyHelper.getInstance(getContext(), tokenListener)

    override fun getContext(): Context = appContext
    override fun getListener(): AuthListener = authListener

    override fun reset() {
        helper.hideLoginLoading()
    }

    /**
     * Old configs are cleared before the new layout is registered, so calling this again replaces
     * rather than stacks layouts.
     */
    override fun setPageDelegate(pageDelegate: AuthViewBase?) {
        helper.removeAuthRegisterXmlConfig()
        helper.removeAuthRegisterViewConfig()
        pageDelegate?.let {
            val adapter = UmViewDelegateAdapter(pageDelegate = it)
            helper.addAuthRegisterXmlConfig(
                UMAuthRegisterXmlConfig.Builder().setLayout(
                    adapter.layoutId, adapter.viewDelegate
                ).build()
            )
            helper.setUIClickListener(adapter.clickListener)
        }
        // Only API 26 uses SCREEN_ORIENTATION_BEHIND; all other versions use sensor portrait.
        val deviceMode: Int = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // Offsets are fixed values inside the 294-high bottom dialog, with no status bar height
        // added: the number sits at 30, the button at 70 and the privacy text at 190. A tap on the
        // mask closes the page, and custom in/out animations are set.
        helper.setAuthUIConfig(
            LoginUiConfigurator.buildAuthUiConfig(authConfig = authConfig).setPrivacyOffsetY(190)
                .setPrivacyMargin(18).setPrivacyTextSize(12).setPackageName(AppUtils.getAppPackageName())
                .setStatusBarColor(ColorUtils.getColor(R.color.login_main_land_app_dialog_status_bar_color))
                .setTapAuthPageMaskClosePage(true)
                .setNumberColor(ColorUtils.getColor(R.color.login_main_land_app_number_color)) // 当前号码
                .setNumFieldOffsetY(30).setNumberSizeDp(30).setLogBtnHeight(73)
                .setLogBtnMarginLeftAndRight(34) // 距离弹窗左右边距
                .setLogBtnOffsetY(70)
                .setLogBtnBackgroundPath("login_main_land_login_bt").setLogBtnToastHidden(true)
                .setLogBtnTextColor(ColorUtils.getColor(R.color.login_main_land_app_login_btn_color))
                .setLogBtnTextSize(17).setLogBtnText("     ") // 去掉登录按钮文字
                .setAuthPageActIn(
                    "login_main_land_dialog_in_anim",
                    "login_main_land_dialog_out_anim"
                ) // 打开/关闭授权页动画
                .setDialogHeight(294).setDialogBottom(true).setScreenOrientation(deviceMode)
                .create()
        )
    }

    /**
     * The flag is passed straight through as the protocol-checked state.
     */
    override fun setCancelable(b: Boolean) {
        helper.setProtocolChecked(b)
    }

    /**
     * Results of this request arrive only through tokenListener, bounded by
     * authConfig.requestTokenTimeout.
     */
    override fun start(context: Context) {
        helper.getLoginToken(context, authConfig.requestTokenTimeout)
    }

    override fun onStop() {
        helper.quitLoginPage()
    }

    /**
     * Listeners are detached before layouts are removed, so authListener gets no callbacks after
     * destruction.
     */
    override fun onDestroy() {
        helper.setAuthListener(null)
        helper.setUIClickListener(null)
        helper.removeAuthRegisterViewConfig()
        helper.removeAuthRegisterXmlConfig()
    }
}
