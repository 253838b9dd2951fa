/*
 * Runs the custom view of the one-tap login page: it wires the back, SMS-login and WeChat buttons
 * and reacts to the auth SDK's click callbacks. The checkbox callback sets isProtocolAgreed, and
 * both the WeChat button and the login-button callback read it before going on. Leaving by back or
 * by the SMS button goes through close(), which ends the auth session and finishes the activity.
 * Each action is reported to EventReportAllUtils and, except WeChat, also as a
 * LogPagebyOneStepButtonEvent.
 */
package com.lornera.app.views.login.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.LogPagebyOneStepButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.LoginActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.components.CommonActionBar
import com.lornera.lib_login_interface.type.AuthType
import com.lornera.lib_login_interface.type.ClickType
import com.tencent.mmkv.MMKV
import auth.AuthListener
import auth.AuthSdkApi
import auth.AuthSession
import auth.AuthViewBase
import org.json.JSONObject

/**
 * 一键登录全屏授权页: the full-screen form of [MainLandDialogAuthPageDelegate], with "other phone"
 * (the SMS login page) and WeChat below the one-tap button. WeChat answers through
 * WXEntryActivity's WeChatLoginEvent, which MainLandUmFastLoginActivity handles.
 */
class MainLandAuthPageDelegate(
    private val mActivity: Activity,
    private val mAuthController: AuthSession,
    private val mSource: String,
    private val mAuthService: AuthSdkApi,
    private val mLaunchParam: String?
) : AuthViewBase() {

    /** Set by the CHECK_BOX callback; the login button and WeChat wait for it. */
    private var isProtocolAgreed = false

    override fun getLayoutId(): Int {
        return R.layout.delegate_fast_login
    }

    /**
     * Unblocks HomeActivity, then destroys, resets and stops the auth session before finishing the
     * activity. The SMS button calls this before it starts LoginActivity, so the session is
     * already torn down when the next page opens.
     */
    private fun close() {
        HomeActivity.setBlockActivity(false)
        mAuthController.onDestroy()
        mAuthController.reset()
        mAuthController.onStop()
        mActivity.finish()
    }

    override fun onViewCreated(view: View?) {
        findViewById(R.id.title_bar).let {
            if (it is CommonActionBar) {
                it.setBackClick {
                    EventReportAllUtils.instance.report(
                        EventReportAll(page = "login_auto", op = "close", eletype = "top_bar")
                    )
                    LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.BACK).report()
                    close()
                }
            }
        }
        // tip_last_wechat shows only when the LAST_WECHAT_LOGIN flag in the default MMKV is true;
        // a missing flag counts as false and hides it.
        findViewById(R.id.tip_last_wechat)?.visibility =
            if (MMKV.defaultMMKV().decodeBool("LAST_WECHAT_LOGIN", false)) View.VISIBLE else View.GONE
        findViewById(R.id.btn_login_sms_code)?.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_auto", op = "other_phone_login", eletype = "main")
            )
            LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.TO_PHONE_LOGIN).report()
            close()
            val intent = Intent(mActivity, LoginActivity::class.java)
            intent.putExtra("source", mSource)
            // mLaunchParam may be null and is passed on as it is under this key.
            intent.putExtra("PARAM_LUNCH_PARAM", mLaunchParam)
            mActivity.startActivity(intent)
            mActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        findViewById(R.id.btn_login_wechat)?.setOnClickListener {
            // Without the agreement ticked, WeChat login stops at the toast and nothing is
            // reported.
            if (!isProtocolAgreed) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_read_and_check_the_user_agreement))
                return@setOnClickListener
            }
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_auto", op = "wechat_login", eletype = "main")
            )
            // The three success callbacks are empty; only onTokenFailed and onTokenError act, each
            // by toasting the SDK's message.
            mAuthService.createSession(mActivity, AuthType.WeChat, object : AuthListener {
                override fun onEnvCheckSuccess(authType: AuthType) {}
                override fun onAuthPathSuccess(authType: AuthType) {}
                override fun onTokenSuccess(authType: AuthType, token: String) {}
                override fun onTokenFailed(authType: AuthType, errorCode: Int, msg: String) {
                    ToastInstanceUtils.showToast(msg)
                }
                override fun onTokenError(errorCode: Int, msg: String) {
                    ToastInstanceUtils.showToast(msg)
                }
            }).start(mActivity)
        }
    }

    override fun onClick(type: ClickType, context: Context, jsonStr: String?) {
        when (type) {
            ClickType.CHECK_BOX -> {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "login_auto", op = "check", eletype = "main")
                )
                LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.AGREEMENT_CHECK).report()
                // Reads isChecked from jsonStr. A null, empty or malformed jsonStr makes
                // JSONObject throw, and runCatching then keeps the previous value. Valid JSON
                // without the field gives false. Example: {"isChecked":true} sets true, while
                // "abc" leaves the flag unchanged.
                isProtocolAgreed = runCatching { JSONObject(jsonStr ?: "").optBoolean("isChecked", false) }
                    .getOrDefault(isProtocolAgreed)
            }
            ClickType.LOGIN_BUTTON -> {
                // This branch only reports the click when the box is ticked and otherwise shows a
                // toast; nothing here starts the login itself.
                if (isProtocolAgreed) {
                    EventReportAllUtils.instance.report(
                        EventReportAll(page = "login_auto", op = "auto_login", eletype = "main")
                    )
                    LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.LOGIN).report()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_read_and_check_the_user_agreement))
                }
            }
            else -> {
            }
        }
    }
}
