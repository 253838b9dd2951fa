/*
 * Wraps the UMVerifyHelper one-tap phone-number login in an AuthSession that shows a full-screen
 * authorization page and tags every outcome as AuthType.PhoneNumberFull. Results arrive as JSON
 * strings in tokenListener. They are parsed with UMTokenRet.fromJson and routed by their code
 * string to the matching AuthListener callback, with 600010 and a fixed message used whenever the
 * payload or its code cannot be read. Calling setPageDelegate before start matters: start only
 * requests a token, and the layout, click listener and UI config are installed only in
 * setPageDelegate. onStop closes the page, and onDestroy detaches the listeners and registered
 * layouts from the helper.
 */
package com.lornera.comp_login_mainland.libs.umeng

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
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

class UmAuthController(
    private val appContext: Context,
    private val authListener: AuthListener,
    val authConfig: AuthConfig2
) : AuthSession(appContext, authListener) {
    /**
     * This is read during construction, so building the controller throws IllegalStateException
     * when authConfig has no umAuthConfig.
     */
    private val umConfig: UmAuthConfig =
        authConfig.umAuthConfig ?: error("No config found for umeng auth controller")
    /**
     * This must stay declared above helper. Kotlin initializes properties in declaration order, so
     * moving it below would pass getInstance a null listener.
     */
    private val tokenListener = object : UMTokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            val result = UMTokenRet.fromJson(ret)
            when {
                // A payload that fromJson cannot parse is reported as an error with code 600010
                // and the fixed message, not as a failure.
                result == null -> getListener().onTokenError(code = 600010, msg = "未知异常")
                // Codes are compared as strings. Only "600000" carries a token to onTokenSuccess,
                // while "600001" and "600024" go to callbacks that carry no token.
                result.code == "600000" -> getListener().onTokenSuccess(
                    authType = AuthType.PhoneNumberFull, token = result.token
                )

                result.code == "600001" -> getListener().onAuthPathSuccess(authType = AuthType.PhoneNumberFull)
                result.code == "600024" -> getListener().onEnvCheckSuccess(
                    authType = AuthType.PhoneNumberFull
                )

                else -> result.code?.toIntOrNull()?.let {
                    // Any other numeric code is passed through as an error, keeping the SDK
                    // message when there is one; for example, code "700000" with no msg becomes
                    // onTokenError(700000, fixed message).
                    getListener().onTokenError(
                        code = it, msg = result.msg ?: "未知异常"
                    )
                } ?: kotlin.run {
                    // Reached when code is null or not numeric, such as "abc": toIntOrNull yields
                    // null, so the error falls back to 600010.
                    getListener().onTokenError(
                        code = 600010, msg = "未知异常"
                    )
                }
            }
        }

        // This mirrors onTokenSuccess, but every outcome, parsed or not, goes to onTokenFailed; no
        // code is treated as success here.
        override fun onTokenFailed(ret: String?) {
            val result = UMTokenRet.fromJson(ret)
            when {
                result == null -> getListener().onTokenFailed(
                    authType = AuthType.PhoneNumberFull,
                    code = 600010,
                    msg = "未知异常"
                )

                else -> result.code?.toIntOrNull()?.let {
                    getListener().onTokenFailed(
                        authType = AuthType.PhoneNumberFull,
                        code = it,
                        msg = result.msg ?: "未知异常"
                    )
                } ?: kotlin.run {
                    getListener().onTokenFailed(
                        authType = AuthType.PhoneNumberFull,
                        code = 600010,
                        msg = "未知异常"
                    )
                }
            }
        }

    }
    /**
     * getInstance receives appContext through the overridden getContext. This works during
     * construction because appContext is a constructor property, set before any body property.
     */
    private val helper: UMVerifyHelper = UMVerifyHelper.getInstance(getContext(), tokenListener)

    override fun getContext(): Context = appContext
    override fun getListener(): AuthListener = authListener

    /**
     * Only the helper's loading indicator is hidden; the page and registered configs stay in
     * place.
     */
    override fun reset() {
        helper.hideLoginLoading()
    }

    /**
     * Previously registered xml and view configs are removed first, so repeated calls replace
     * layouts rather than add to them. A null delegate leaves no custom layout, but the UI config
     * below is still reapplied.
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
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND; every other version fixes the page to sensor
        // portrait.
        val deviceMode: Int = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // The status bar height, converted from px to dp, is added to each vertical offset below.
        // With a 24 dp bar, the number, button and privacy text land at 194, 224 and 334.
        val status = ConvertUtils.px2dp(BarUtils.getStatusBarHeight().toFloat())
        // This starts from the common config built from authConfig, then overrides layout, colors
        // and the privacy alert. The login button text is only spaces, so the background image
        // alone labels the button.
        helper.setAuthUIConfig(
            LoginUiConfigurator.buildAuthUiConfig(authConfig = authConfig).setPrivacyMargin(18)
                .setPrivacyTextSize(12).setNavColor(ColorUtils.getColor(R.color.login_main_land_app_nav_color))
                .setStatusBarColor(ColorUtils.getColor(R.color.login_main_land_app_status_bar_color))
                .setBottomNavColor(ColorUtils.getColor(R.color.login_main_land_app_bottom_nav_color))
                .setNumberColor(ColorUtils.getColor(R.color.login_main_land_app_number_color)) // 当前号码
                .setNumFieldOffsetY(170 + status).setNumberSizeDp(17).setLogBtnHeight(73)
                .setLogBtnMarginLeftAndRight(34).setLogBtnOffsetY(200 + status)
                .setLogBtnBackgroundPath("login_main_land_login_bt").setLogBtnToastHidden(true)
                .setLogBtnTextColor(ColorUtils.getColor(R.color.login_main_land_app_login_btn_color))
                .setLogBtnTextSize(17).setLogBtnText("     ") // 去掉登录按钮文字
                .setPrivacyOffsetY(310 + status).setScreenOrientation(deviceMode)
                .setPrivacyAlertIsNeedShow(true).setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true).setPrivacyAlertAlignment(0)
                .setPrivacyAlertBackgroundColor(ColorUtils.getColor(R.color.login_main_land_app_privacy_alert_background_color))
                .setPrivacyAlertWidth(280).setPrivacyAlertHeight(200)
                .setPrivacyAlertCornerRadiusArray(
                    intArrayOf(12, 12, 12, 12)
                ).setPrivacyAlertTitleBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.color_f3f4fe)
                ).setPrivacyAlertTitleTextSize(17.toInt())
                .setPrivacyAlertTitleColor(ColorUtils.getColor(R.color.login_main_land_app_privacy_alert_title_color))
                .setPrivacyAlertContentBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f3f4fe))
                .setPrivacyAlertContentBaseColor(ColorUtils.getColor(R.color.login_main_land_app_privacy_alert_center_base_color))
                .setPrivacyAlertContentColor(ColorUtils.getColor(R.color.login_main_land_app_privacy_alert_center_color))
                .setPrivacyAlertContentHorizontalMargin(20).setPrivacyAlertContentVerticalMargin(10)
                .setPrivacyAlertContentTextSize(15)
                .setPrivacyAlertBtnBackgroundImgPath("login_main_land_privacy_bt").setPrivacyAlertBtnWidth(242)
                .setPrivacyAlertBtnHeigth(60).setPrivacyAlertBtnTextSize(14)
                .setPrivacyAlertBtnTextColor(ColorUtils.getColor(R.color.login_main_land_app_privacy_alert_btn_text_color))
                .setPrivacyAlertCloseImagPath("login_main_land_privacy_cross")
                .setPrivacyAlertCloseImgWidth(14).setPrivacyAlertCloseImgHeight(14)
                .setPrivacyAlertCloseScaleType(ImageView.ScaleType.FIT_CENTER).create()
        )
    }

    /**
     * The flag is forwarded unchanged as the helper's protocol-checked state.
     */
    override fun setCancelable(b: Boolean) {
        helper.setProtocolChecked(b)
    }

    /**
     * The token is requested with the context passed in rather than appContext, bounded by
     * authConfig.requestTokenTimeout; results come back only through tokenListener.
     */
    override fun start(context: Context) {
        helper.getLoginToken(context, authConfig.requestTokenTimeout)
    }

    override fun onStop() {
        helper.quitLoginPage()
    }

    /**
     * tokenListener and the click listener are detached first, so no late callback reaches
     * authListener; the registered layouts are dropped after that.
     */
    override fun onDestroy() {
        helper.setAuthListener(null)
        helper.setUIClickListener(null)
        helper.removeAuthRegisterViewConfig()
        helper.removeAuthRegisterXmlConfig()
    }
}
