/*
 * Confirm handler for a prompt dialog that dismisses the dialog first, then runs the callback
 * passed in at construction.
 */
package com.lornera.app.views.camera.viewmodel

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

internal class ExitCardTakeModeListener(private val onConfirmed: () -> Unit) :
    CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        onConfirmed()
    }
}
