/*
 * Process-wide holder for one AccountChangeDialog: builder creates it when none is held and shows
 * it, and dismiss closes it and drops the reference so the next builder call starts fresh.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.AccountChangeDialog

object AccountChangeDialogManager {
    private var dialog: AccountChangeDialog? = null
    fun builder(context: Context, title: String = "", detail: CharSequence="" , sureBtnText:String= StringUtils.getString(R.string.account_change_dialog_btn_sure) ,callback: AccountChangeDialog.IClick) {
        // A dialog already held is reused, so a later call's title, detail and callback are
        // ignored until dismiss runs.
        if (dialog == null) {
            dialog = AccountChangeDialog(context, title, detail,sureBtnText)
            dialog?.setIClick(object : AccountChangeDialog.IClick {
                override fun doComplete() {
                    callback.doComplete()
                }
            })

            // Cancelling goes through dismiss, which clears the reference.
            dialog?.setOnCancelListener {
                dismiss()
            }
        }
        dialog?.let {
            if (it.isShowing ) return
            it.show()
        }
    }

    fun dismiss () {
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
