/*
 * Keeps one password prompt and passes its confirm and cancel taps to the caller's listener.
 * getNewInstance returns the manager held by SingletonClass, so every caller of it shares one
 * dialog field. builder creates the dialog only while that field is null, and shows it unless it
 * is already showing. dismiss closes the dialog and clears the field, so the next builder call
 * creates a new dialog.
 */
package com.lornera.app.views.dialog.manager

import android.app.Activity
import android.content.Context
import com.lornera.app.R
import com.lornera.app.model.FileNewBean
import com.lornera.app.views.dialog.DecodePassWordDialog
import com.lornera.app.views.dialog.interfaces.DecodePassWordDialogCallBack

/** Shows one password prompt for an encrypted PDF at a time. */
class DecodePassWordDialogManager private constructor() {
    private var dialog: DecodePassWordDialog? = null

    companion object {
        @JvmStatic
        fun getNewInstance(): DecodePassWordDialogManager = SingletonClass.singletonState
    }

    object SingletonClass {
        var singletonState = DecodePassWordDialogManager()
    }

    fun builder(
        activity: Activity,
        contex: Context?,
        title: String,
        entryBaseData: FileNewBean?,
        passwordListSize: Int,
        listener: DecodePassWordDialogCallBack
    ) {
        // A null contex makes the call do nothing.
        if (contex == null) return
        // While a dialog is held, the title, entry data, list size and listener passed in later
        // calls are not used until dismiss clears the field.
        if (dialog == null) {
            dialog = DecodePassWordDialog(contex, activity, R.style.dialog, title, entryBaseData, passwordListSize)
            dialog!!.setClickListener(object : DecodePassWordDialog.ClickListenerInterface {
                override fun doConfirm(password: String?) {
                    listener.doConfirm(password)
                }

                override fun doCancel() {
                    listener.doCancel()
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
