/*
 * Implements the prompt dialog's four click callbacks, and each one only forwards to the
 * interface's default through super, adding no behaviour of its own.
 */
package com.lornera.app.views.pdf.child

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

class CrossSealPromptListener: CommonPromptDialog.OnClickListener {
    override fun onCancel(dialog: Dialog) {
        super.onCancel(dialog)
    }

    override fun onClose(dialog: Dialog) {
        super.onClose(dialog)
    }

    override fun onConfirm(dialog: Dialog) {
        super.onConfirm(dialog)
    }

    override fun onSelected(selected: Boolean) {
        super.onSelected(selected)
    }
}
