/*
 * Implements AuthSdkApi for phone-number and WeChat login using the Umeng verify SDK and a WeChat
 * service. setConfig has to run first: it stores the AuthConfig2 that prepare, init and
 * createSession read, and it passes the WeChat app id to the WeChat service. init registers the
 * WeChat service and its receiver and sets up UMVerifyHelper with the auth key. Each createSession
 * call builds a new controller for the requested AuthType.
 */
package com.lornera.comp_login_mainland

import android.content.Context
import app.auth.AuthConfig2
import app.config.AppConfig
import auth.AuthListener
import auth.AuthSdkApi
import auth.AuthSession
import com.lornera.comp_login_mainland.libs.umeng.UmAuthController
import com.lornera.comp_login_mainland.libs.umeng.UmAuthDialogController
import com.lornera.comp_login_mainland.libs.umeng.UmAuthSdkInitializer
import com.lornera.comp_login_mainland.libs.umeng.WeChatAuthController
import com.lornera.comp_wx_mainland.wx.WxServiceApi
import com.lornera.common.utils.DLogger
import com.lornera.lib_login_interface.type.AuthType
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import wxconfig.WXImportConfig
import wxapi.WxApi

class AuthService : AuthSdkApi {
    /**
     * Being lateinit, reading this before setConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var mConfig: AuthConfig2

    private val wxService: WxApi by lazy { WxServiceApi.service }

    override fun prepare(context: Context) {
        UmAuthSdkInitializer.initialize(context, mConfig)
    }

    override fun createSession(context: Context, type: AuthType, listener: AuthListener): AuthSession {
        // Any other AuthType throws IllegalStateException via error.
        return when (type) {
            AuthType.PhoneNumberFull -> UmAuthController(context, listener, mConfig)
            AuthType.PhoneNumberDialog -> UmAuthDialogController(context, listener, mConfig)
            AuthType.WeChat -> WeChatAuthController(context, listener, mConfig)
            else -> error("Auth controller not support for type: $type")
        }
    }

    override fun setConfig(config: AuthConfig2) {
        mConfig = config
        // Throws NullPointerException when the config has no wxAuthConfig.
        wxService.setConfig(WXImportConfig(mConfig.wxAuthConfig!!.appId))
    }

    override val version: String get() {
        return "0.0.1"
    }

    override fun init(context: Context) {
        UmAuthSdkInitializer.release(context, mConfig)

        wxService.register(context)
        wxService.registerReceiver(context)

        // The helper gets a fresh TokenListener, which only logs failures and ignores successful
        // tokens.
        UMVerifyHelper.getInstance(context, TokenListener()).apply {
            setLoggerEnable(true)
            setAuthSDKInfo(AppConfig.keyThree)
        }
    }

    class TokenListener : UMTokenResultListener {
        override fun onTokenSuccess(ret: String) {
        }

        override fun onTokenFailed(ret: String) {
            DLogger.e("auth_debug", "onTokenFailed: " + ret)
        }
    }
}
