/*
 * Handles confirmation of the logout prompt by closing the dialog first and then asking the view
 * model to log out.
 */
package com.lornera.app.views.my

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

internal class LogoutPromptListener(private val activity: AccountActivity) :
    CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()

        activity.mViewModel.confirmLogout()
    }
}
