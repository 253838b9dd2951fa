/*
 * Shows one shared sign dialog built from a state, text and highlight list, reusing it while it is
 * held.
 */
package com.lornera.app.views.dialog.manager

import android.annotation.SuppressLint
import android.content.Context
import com.lornera.app.usercenter.bean.HighLightWord
import com.lornera.app.views.dialog.SignDialog

object SignDialogManager {
    @SuppressLint("StaticFieldLeak")
    private var dialog: SignDialog? = null
    fun builder(
        context: Context,
        mState: Int = 0,
        mText: String,
        mHighLightWordList: List<HighLightWord>
    ) {
        if (dialog == null) {
            dialog = SignDialog(
                context,
                mState,
                mText,
                mHighLightWordList.toMutableList()
            )
            // Touching outside cancels the dialog, which runs the listener below and drops the
            // reference so the next builder creates a dialog with the new text.
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setOnCancelListener { dialog = null }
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
