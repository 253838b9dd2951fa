/*
 * Handles the two buttons of the prompt dialog shown for a one-click login outcome that needs the
 * user's choice. Cancel closes the auth page, logs out and reports a cancel event. Confirm forces
 * the login on the IO dispatcher, hands the result to the activity, reports an ok event and then
 * hides loading. Both events use login_mode "login_auto_half" when the activity runs as a dialog.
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

class OneClickPromptListener(private val activity: MainLandUmFastLoginActivity, private val loginState: LoginService.LoginOutcome) : CommonPromptDialog.OnClickListener {
    override fun onCancel(dialog: Dialog) {
        activity.authController.quitLoginPage()
        activity.mLoginService.logout()
        dialog.dismiss()
        EventReportAllUtils.instance.report(EventReportAll(login_mode = if (activity.mIsDialog) "login_auto_half" else "login_auto", operation = "cancel", page_code = "device_alert"))
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.showLoading(false)
        activity.lifecycleScope.launch {
            val err = withContext(Dispatchers.IO) {
                // loginState must be an OverLoginLimit outcome here, because its token is what the
                // forced login reuses.
                activity.mLoginService.forceLogin((loginState as LoginService.LoginOutcome.OverLoginLimit).token)
            }
            activity.handleOneClickLoginRes(err)
            EventReportAllUtils.instance.report(EventReportAll(login_mode = if (activity.mIsDialog) "login_auto_half" else "login_auto", operation = "ok", page_code = "device_alert"))
            activity.hideLoading()
        }
    }
}
