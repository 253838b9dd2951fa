/*
 * Holds at most one BottomCreateSizeDialog, cancelable by back press or outside touch; dismiss
 * closes it and clears the reference.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.BottomCreateSizeDialog

object BottomCreateSizeDialogManager {
    private var dialog: BottomCreateSizeDialog? = null

    fun builder(context: Context, clickListener: BottomCreateSizeDialog.OnClickListener) {

        // Closing any previous dialog first means every call builds a new one with the latest
        // listener.
        dismiss()

        if (dialog == null) {
            dialog = BottomCreateSizeDialog(context, clickListener)
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)

        }
        if (dialog!!.isShowing) return
        dialog?.show()
    }

    fun dismiss() {
        dialog?.let {
            try {
                it.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            dialog = null
        }
    }


}
