package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.NoPromptDialog
import com.lornera.common.utils.MmkvSingle

/**
 * Shows one NoPromptDialog at a time: a confirmation with a "don't ask again" box whose choice
 * NoPromptDialog stores under [key] when confirmed; once stored, the action runs without asking.
 */
class NoPromptDialogManager private constructor() {
    private var dialog: NoPromptDialog? = null

    fun builder(context: Context, title: String, left: String, right: String, key: String, confirm: () -> Unit) {
        if (MmkvSingle.decode(key, false) == true) {
            confirm()
            return
        }
        dismiss()
        dialog = NoPromptDialog(context, title, left, right, key, object : NoPromptDialog.INoPromptDialog {
            override fun doCancel(left: String) {
                dismiss()
            }

            override fun doConfirm(right: String) {
                dismiss()
                confirm()
            }
        })
        dialog!!.show()
    }

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        dialog = null
    }

    companion object {
        private val instance by lazy { NoPromptDialogManager() }

        fun getNewInstance(): NoPromptDialogManager = instance
    }
}
