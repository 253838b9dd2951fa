/*
 * Keeps one password entry dialog and passes the entered text to the caller's callback on confirm.
 * getNewInstance returns the manager held by SingletonClass, so every caller of it shares one
 * dialog field. builder creates the dialog only while that field is null and shows it unless it is
 * already showing. dismiss closes the dialog and clears the field, so the next builder call can
 * use new arguments.
 */
package com.lornera.app.views.dialog.manager

import android.app.Activity
import android.content.Context
import com.lornera.app.R
import com.lornera.app.views.dialog.PasswordDialog

/**
 * Shows one password entry dialog at a time; with a non-empty detail the entry must repeat it.
 */
class PassWordDialogManager private constructor() {
    private var dialog: PasswordDialog? = null

    companion object {
        @JvmStatic
        fun getNewInstance(): PassWordDialogManager = SingletonClass.singletonState
    }

    object SingletonClass {
        var singletonState = PassWordDialogManager()
    }

    fun builder(
        context: Context?,
        activity: Activity,
        title: String,
        detail: String,
        maxLength: Int,
        callback: (String?) -> Unit
    ) {
        // A null context makes the call do nothing.
        if (context == null) return
        if (dialog == null) {
            dialog = PasswordDialog(context, activity, R.style.dialog, title, detail, maxLength)
            dialog!!.setClickListener(object : PasswordDialog.ClickListenerInterface {
                override fun doConfirm(password: String?) {
                    callback(password)
                }
            })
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
