/*
 * Drives the half-screen one-tap login dialog on top of an AuthSession. It inflates
 * delegate_fast_login_dialog and wires the back arrow, the close cross and the other-number
 * buttons. It also receives checkbox, login button and agreement-text clicks through onClick. Each
 * user action is reported as an EventReportAll on page login_auto_half and, except for the cross,
 * also as a LogPagebyOneStepButtonEvent. isProtocolAgreed is the state shared between the checkbox
 * and login button branches. Each of the three exits clears the HomeActivity block flag, tears the
 * session down with onDestroy, reset and onStop in that order, then finishes the activity.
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
import com.lornera.app.views.login.LoginDialog
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.components.CommonActionBar
import com.lornera.lib_login_interface.type.ClickType
import auth.AuthSession
import auth.AuthViewBase
import org.json.JSONObject

/**
 * 一键登录半屏弹框授权页
 */
class MainLandDialogAuthPageDelegate(
    private val mActivity: Activity,
    private val mAuthController: AuthSession,
    private val mSource: String,
    private val mLaunchParam: String?
) : AuthViewBase() {

    /**
     * Starts false, so a login button click is refused until a CHECK_BOX event carries isChecked
     * true; an unchecked event sets it back to false.
     */
    private var isProtocolAgreed = false

    override fun getLayoutId(): Int {
        return R.layout.delegate_fast_login_dialog
    }

    override fun onViewCreated(view: View?) {
        findViewById(R.id.title_bar).let {
            // The back handler is attached only when title_bar is a CommonActionBar; any other
            // view type leaves the arrow without this handler.
            if (it is CommonActionBar) {
                //标题栏返回箭头点击事件
                it.setBackClick {
                    //快速登录 顶部-返回按钮 点击，关闭快速登录，回到原本的界面。
                    EventReportAllUtils.instance.report(
                        EventReportAll(page = "login_auto_half", op = "close", eletype = "top_bar")
                    )
                    LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.BACK).report()
                    HomeActivity.setBlockActivity(false)

                    // Same teardown order as the other two exits; keep the three sequences in step
                    // when changing one.
                    mAuthController.onDestroy()
                    mAuthController.reset()
                    mAuthController.onStop()
                    mActivity.finish()
                }
            }
        }
        findViewById(R.id.btn_login_sms_code)?.setOnClickListener {
            //快速登录 底部-其他号码 点击，关闭快速登录，打开登录弹窗。
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "login_auto_half",
                    op = "other_phone_login",
                    eletype = "main"
                )
            )
            LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.TO_PHONE_LOGIN).report()
            HomeActivity.setBlockActivity(false)

            mAuthController.onDestroy()
            mAuthController.reset()
            mAuthController.onStop()
            mActivity.finish()

            // The login dialog is started after finish() on this activity. It forwards mSource
            // under "source" and mLaunchParam, which may be null, under PARAM_LUNCH_PARAM.
            val intent = Intent(mActivity, LoginDialog::class.java)
            intent.putExtra("source", mSource)
            intent.putExtra("PARAM_LUNCH_PARAM", mLaunchParam)
            mActivity.startActivity(intent)
            mActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // Sends the same close event as the back arrow but no LogPagebyOneStepButtonEvent.
        findViewById(R.id.cross)?.setOnClickListener {
            // 快速登录登录画面 顶部-取消按钮 (cross) 点击，登录画面弹窗关闭快速登录，回到原本的界面。
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_auto_half", op = "close", eletype = "top_bar")
            )
            HomeActivity.setBlockActivity(false)

            mAuthController.onDestroy()
            mAuthController.reset()
            mAuthController.onStop()
            mActivity.finish()
        }
    }

    override fun onClick(type: ClickType, context: Context, jsonStr: String?) {
        when (type) {
            ClickType.CHECK_BOX -> {
                try {
                    // If jsonStr cannot be parsed as a JSON object, the throwable is swallowed,
                    // nothing is reported and isProtocolAgreed keeps its old value; a missing
                    // isChecked key counts as unchecked.
                    val json = JSONObject(jsonStr)
                    // 快速登录 协议勾选框点击，记录是否勾选
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "login_auto_half",
                            op = "check",
                            eletype = "main"
                        )
                    )
                    LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.AGREEMENT_CHECK).report()
                    isProtocolAgreed = json.optBoolean("isChecked", false)
                } catch (e: Throwable) {
                }
            }
            ClickType.LOGIN_BUTTON -> {
                // This branch only reports the click when the box is checked; otherwise it shows a
                // toast asking the user to read and check the user agreement.
                if (isProtocolAgreed) {
                    //快速登录登录画面 一键登录按钮点击
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "login_auto_half",
                            op = "auto_login",
                            eletype = "main"
                        )
                    )
                    LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.LOGIN).report()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_read_and_check_the_user_agreement))
                }
            }
            ClickType.RICH_TEXT -> {
                try {
                    val json = JSONObject(jsonStr)
                    // The link is matched by whether its name contains the localized agreement
                    // strings. The user agreement is tested first, so a name holding both strings
                    // counts as the user agreement. A missing name, or one matching neither
                    // string, reports nothing.
                    if (json.has("name")) {
                        if (json.getString("name")
                                .contains(StringUtils.getString(R.string.login_user_agreement))
                        ) {
                            // 快速登录 一键登录 下方协议文字点击（用户协议）
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    page = "login_auto_half",
                                    op = "user_protocal",
                                    eletype = "main"
                                )
                            )
                            LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.SERVICE_TERM).report()
                        } else if (json.getString("name")
                                .contains(StringUtils.getString(R.string.login_privacy_agreement))
                        ) {
                            // 快速登录 一键登录 下方协议文字点击（隐私协议）
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    page = "login_auto_half",
                                    op = "profile_protocal",
                                    eletype = "main"
                                )
                            )
                            LogPagebyOneStepButtonEvent(LogPagebyOneStepButtonEvent.Companion.Process.PRIVACY_AGREEMENT).report()
                        }
                    }
                } catch (e: Throwable) {
                }

            }
            else -> {
            }
        }
    }
}
