package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.R
import com.lornera.app.views.dialog.PrivacyProtocolDialog

/**
 * Shows the privacy consent dialog. The single instance is reached through getNewInstance, so the
 * dismiss calls from the dialog's callbacks close the dialog that builder showed.
 */
class PrivacyProtocolDialogManager private constructor() {
    private var dialog: PrivacyProtocolDialog? = null

    fun builder(context: Context, callback: PrivacyProtocolDialog.ClickListenerInterface) {
        // Any dialog still held is closed first, so each call shows a new dialog bound to this
        // context and callbacks.
        dismiss()

        if (dialog == null) {
            dialog = PrivacyProtocolDialog(context, R.style.dialog)
            dialog?.setClickListener(callback)
        }
        dialog?.let {
            if (it.isShowing) return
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
        val singletonState = PrivacyProtocolDialogManager()
    }

    companion object {
        fun getNewInstance(): PrivacyProtocolDialogManager = SingletonClass.singletonState
    }
}
