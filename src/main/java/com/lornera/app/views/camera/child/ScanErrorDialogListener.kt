/*
 * Confirming the prompt dialog dismisses it and then finishes the activity that hosts the
 * delegate.
 */
package com.lornera.app.views.camera.child

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

class ScanErrorDialogListener(private val delegate: ScanCameraDelegate) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        delegate.requireActivity().finish()
    }
}
