/*
 * Keeps at most one text label edit dialog, always rebuilt from the given text and callback.
 */
package com.lornera.app.views.dialog.manager

import android.annotation.SuppressLint
import android.content.Context
import com.lornera.app.views.dialog.TextLabelEditDialog

object TextLabelEditDialogManager {
    @SuppressLint("StaticFieldLeak")
    private var dialog: TextLabelEditDialog? = null

    fun builder(
        context: Context,
        text: String,
        callback: TextLabelEditDialog.Callback
    ) {
        // Dismissing first drops any held dialog, so the check below always creates a new one.
        dismiss()
        if (dialog == null) {
            dialog = TextLabelEditDialog(context, text, callback)
            // Cancelling clears the field through dismiss.
            dialog?.setOnCancelListener {
                dismiss()
            }
        }
        if (dialog!!.isShowing) return
        dialog!!.show()
    }

    fun dismiss() {
        if (dialog != null) {
            try {
                dialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            dialog = null
        }
    }
}
