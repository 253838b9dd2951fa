/*
 * Confirm handler for a prompt dialog: it dismisses the dialog, then finishes the seal activity
 * only when isFinish is true.
 */
package com.lornera.app.views.seal

import android.app.Dialog

import com.lornera.app.views.dialog.CommonPromptDialog

class CrossPageDialogClickListener(
    private val isFinish: Boolean,
    private val activity: SealActivity
) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        if (isFinish) {
            activity.finish()
        }
    }
}
