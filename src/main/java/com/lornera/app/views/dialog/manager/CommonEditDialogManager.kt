/*
 * Keeps at most one shared edit dialog: builder closes any current one and shows a fresh dialog
 * built from its arguments, and dismiss closes it and drops the reference.
 */
package com.lornera.app.views.dialog.manager

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonEditDialog

object CommonEditDialogManager {
    @SuppressLint("StaticFieldLeak")
    private var dialog: CommonEditDialog? = null

    fun builder(
            context: Context,
            title: String = "",
            content: String = "",
            hint: String = "",
            tooShortTips: String = StringUtils.getString(R.string.common_edit_dialog_tips_default),
            maxLength: Int = 15,
            callback: CommonEditDialog.ClickListener
    ) {
        // Running dismiss first leaves the field null, so every call builds a new dialog with the
        // current title, content, hint, tips and length limit instead of reusing an older one.
        CommonEditDialogManager.dismiss()
        if (dialog == null) {
            dialog = CommonEditDialog(
                    context, title, content, hint, tooShortTips, maxLength
            ).apply {
                setClickListener(callback)
            }
            dialog?.setOnCancelListener {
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
            // The reference is cleared even when dismiss throws, so the next builder still creates
            // a new dialog.
            dialog = null
        }
    }
}
