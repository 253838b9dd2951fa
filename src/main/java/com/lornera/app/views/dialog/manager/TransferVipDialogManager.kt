/*
 * Keeps at most one transfer-member dialog in a shared field. builder first closes and clears any
 * current dialog. It then builds a new dialog with the given accounts, which cannot be cancelled
 * by back press or an outside tap, and shows it. dismiss closes the dialog and drops the
 * reference.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.TransferVipDialog
import com.lornera.app.views.dialog.bean.SelectedText

/**
 * 转移会员弹窗管理器（账号列表渲染）
 */
object TransferVipDialogManager {
    private var dialog: TransferVipDialog?= null

    fun builder(context: Context, title: String = "", subTitle: String = "", accounts: MutableList<SelectedText>, callback: TransferVipDialog.OnClickListener) {
        // Because dismiss() always sets the field to null, every builder call creates a fresh
        // dialog from the current arguments.
        dismiss()
        if (dialog == null) {
            dialog = TransferVipDialog(context, title, subTitle, accounts, callback)
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        if (dialog!!.isShowing) {
            return
        }
        try {
            dialog!!.show()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            dialog = null
        }
    }

    fun dismiss() {
        dialog?.apply {
            if (isShowing) {
                try {
                    dialog?.dismiss()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
        dialog = null
    }
}
