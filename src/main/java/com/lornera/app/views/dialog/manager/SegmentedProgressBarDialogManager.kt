/*
 * Manages one segmented progress dialog through a shared instance: builder creates it on first
 * use, wraps the caller's callback and reports a close event when the user cancels, and dismiss
 * closes it and resets the field so the next builder starts over.
 */
package com.lornera.app.views.dialog.manager

import android.app.Activity
import android.content.Context
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.SegmentedProgressBarDialog

class SegmentedProgressBarDialogManager private constructor() {
    private var dialog: SegmentedProgressBarDialog? = null

    companion object {
        /**
         * Returns whatever SingletonClass.singletonState holds, so repeated reads give the same
         * manager and therefore the same dialog field.
         */
        val newInstance: SegmentedProgressBarDialogManager
            get() = SingletonClass.singletonState
    }

    object SingletonClass {
        var singletonState = SegmentedProgressBarDialogManager()
    }

    fun builder(
            context: Context?,
            activity: Activity,
            index: Float,
            callback: SegmentedProgressBarDialog.ClickListenerInterface
    ) {
        if (context == null) return
        // Only the first build uses index; while a dialog is held, later calls just show it again.
        if (dialog == null) {
            dialog = SegmentedProgressBarDialog(
                    context,
                    activity,
                    R.style.dialog,
                    index
            )
            dialog!!.setClickListener(object : SegmentedProgressBarDialog.ClickListenerInterface {
                override fun doSure(index: Float) {
                    callback.doSure(index)
                }
            })
            dialog!!.setOnCancelListener {
                // Cancelling logs a magnification close event before clearing the dialog.
                EventReportAllUtils.instance.report(
                        EventReportAll(
                                second = "magnification", third = "close_empty"
                        )
                )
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
