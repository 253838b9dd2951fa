/*
 * Shows the device selection dialog and passes the list it reports on completion to the callback.
 * getNewInstance returns the manager held by SingletonClass, so every caller of it shares one
 * dialog field.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.R
import com.lornera.app.views.dialog.SharePeripheralDialog

/** Shows the device list to send an export to, one at a time; the ids chosen go to the callback. */
class SharePeripheralDialogManager private constructor() {
    private var dialog: SharePeripheralDialog? = null

    companion object {
        @JvmStatic
        fun getNewInstance(): SharePeripheralDialogManager = SingletonClass.singletonState
    }

    object SingletonClass {
        var singletonState = SharePeripheralDialogManager()
    }

    fun builder(context: Context?, callback: (MutableList<String>) -> Unit) {
        if (context == null) return
        // A held dialog that is no longer showing is replaced, so each new showing gets a fresh
        // dialog bound to this context and to the latest callback.
        if (dialog == null || !dialog!!.isShowing) {
            dialog = SharePeripheralDialog(context, R.style.dialog)
            dialog!!.setClickListener(object : SharePeripheralDialog.ClickListenerInterface {
                override fun doComplete(deviceList: MutableList<String>) {
                    callback(deviceList)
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
            // Clearing the field makes the next builder call create a new dialog.
            dialog = null
        }
    }
}
