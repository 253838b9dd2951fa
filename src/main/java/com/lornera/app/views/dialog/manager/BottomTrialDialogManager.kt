/*
 * Holds at most one BottomTrialDialog built from a FunctionInfo and a listener, cancelable by back
 * press or outside touch; dismiss closes it and clears the reference.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.BottomTrialDialog
import com.lornera.app.vip.bean.FunctionInfo

object BottomTrialDialogManager {
    private var dialog: BottomTrialDialog? = null

    fun builder(context: Context, functionInfo: FunctionInfo, clickListener: BottomTrialDialog.OnClickListener) {

        // Closing any earlier dialog first means each call shows a new one for the given
        // FunctionInfo.
        dismiss()

        if (dialog == null) {
            dialog = BottomTrialDialog(context, functionInfo,clickListener)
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
