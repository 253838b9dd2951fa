/*
 * Single shared manager, reached through newInstance, that holds one BottomUploadDialog: builder
 * dismisses any earlier one, builds a new one with the click and cancel listeners, and shows it,
 * while dismiss closes it and clears the reference.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import android.content.DialogInterface
import com.lornera.app.R
import com.lornera.app.views.dialog.BottomUploadDialog

class BottomUploadDialogManager private constructor() {
    private var dialog: BottomUploadDialog? = null

    fun builder(
        context: Context,
        callback: BottomUploadDialog.ClickListener,
        outSideCancelListener: DialogInterface.OnCancelListener
    ) {

        dismiss()

        if (dialog == null) {
            dialog = BottomUploadDialog(context, R.style.dialog)
            dialog?.setClickListener(callback)

            // Cancel is only forwarded; the reference stays until dismiss or the next builder call
            // clears it.
            dialog?.setOnCancelListener { dialog ->
                outSideCancelListener.onCancel(dialog)
            }
        }
        dialog?.let {
            if (it.isShowing) return
            // If show throws IllegalArgumentException, the reference is dropped so the next call
            // rebuilds.
            try {
                it.show()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                dialog = null
            }
        }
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

    private object SingletonClass {
        var singletonState = BottomUploadDialogManager()
    }

    companion object {
        val newInstance: BottomUploadDialogManager
            get() = SingletonClass.singletonState
    }

}
