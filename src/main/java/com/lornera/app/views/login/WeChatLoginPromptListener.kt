/*
 * Responds to a login-limit prompt. Cancel logs out and closes the dialog. Confirm shows loading,
 * force-logs in on the IO dispatcher with the token from the outcome, and then routes the result
 * through handleWeChatLoginRes. Both choices report a device_alert event whose page is
 * login_auto_half in dialog mode and login_auto otherwise.
 */
package com.lornera.app.views.login

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.CommonPromptDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Prompt callback for [MainLandUmFastLoginActivity.loginWitchWeChat]. */
class WeChatLoginPromptListener(
    private val activity: MainLandUmFastLoginActivity,
    private val authCode: String,
    private val loginState: LoginService.LoginOutcome,
) : CommonPromptDialog.OnClickListener {
    override fun onCancel(dialog: Dialog) {
        activity.mLoginService.logout()
        dialog.dismiss()
        EventReportAllUtils.instance.report(
            EventReportAll(
                event_page = if (activity.mIsDialog) "login_auto_half" else "login_auto",
                event_operation = "cancel",
                event_element = "device_alert",
            ),
        )
    }

    override fun onConfirm(dialog: Dialog) {
        activity.showLoading(false)
        dialog.dismiss()
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The cast requires that this listener was built with an OverLoginLimit outcome,
                // since any other outcome throws ClassCastException here.
                activity.mLoginService.forceLogin((loginState as LoginService.LoginOutcome.OverLoginLimit).token)
            }.let {
                activity.handleWeChatLoginRes(authCode, it)
            }
            // Loading is hidden only after the result is handled, back on the lifecycle scope's
            // main-thread context.
            activity.hideLoading()
        }
        // This report runs right after the launch, before the forced login has finished.
        EventReportAllUtils.instance.report(
            EventReportAll(
                event_page = if (activity.mIsDialog) "login_auto_half" else "login_auto",
                event_operation = "ok",
                event_element = "device_alert",
            ),
        )
    }
}
