/*
 * Implements the prompt dialog's four click callbacks by passing each straight to the interface's
 * default behaviour, so this listener adds nothing of its own.
 */
package com.lornera.app.views.seal

import android.app.Dialog

import com.lornera.app.views.dialog.CommonPromptDialog

class SealPromptListener : CommonPromptDialog.OnClickListener {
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
