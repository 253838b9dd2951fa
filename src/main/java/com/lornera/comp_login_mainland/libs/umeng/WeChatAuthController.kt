package com.lornera.comp_login_mainland.libs.umeng

import android.app.Activity
import android.content.Context
import app.auth.AuthConfig2
import auth.AuthListener
import auth.AuthSession
import com.blankj.utilcode.util.StringUtils
import com.lornera.comp_login_mainland.R
import com.lornera.comp_wx_mainland.wx.WxServiceApi
import com.lornera.lib_login_interface.type.AuthType
import com.lornera.lib_wx_interface.type.WXType
import wxconfig.WxMiniProgramRequest

/**
 * WeChat sign-in session. start only asks WeChat for an auth code; WeChat's answer comes back
 * through WXEntryActivity as a WeChatLoginEvent, which the screens handle, so the listener hears
 * only of a request that could not be sent.
 */
class WeChatAuthController(
    private val appContext: Context,
    private val authListener: AuthListener,
    val authConfig: AuthConfig2
) : AuthSession(appContext, authListener) {

    override fun getContext(): Context = appContext
    override fun getListener(): AuthListener = authListener

    override fun start(context: Context) {
        // The WeChat service must have had its config (AuthService.setConfig) before this.
        val handler = WxServiceApi.service.createHandler(context, WXType.MainLandLogin)
        if (context is Activity && !handler.canHandleActivity(context)) {
            getListener().onTokenFailed(
                authType = AuthType.WeChat,
                code = ERROR_WECHAT_NOT_INSTALLED,
                msg = StringUtils.getString(R.string.wechat_uninstall)
            )
            return
        }
        // The mini program request carries the auth scope and state (see WxApiAdapter.onAuthResult).
        handler.onAuthResult(WxMiniProgramRequest(SCOPE, STATE))
    }

    companion object {
        private const val SCOPE = "snsapi_userinfo"
        private const val STATE = "wechat_sdk_login"
        const val ERROR_WECHAT_NOT_INSTALLED = -1
    }
}
