/*
 * Confirm handler that closes the prompt dialog, then runs the callback supplied by the caller.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

internal class ClearCoverStepListener(val action: () -> Unit) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()

        action()
    }
}
