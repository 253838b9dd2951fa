package com.lornera.app.views.dialog.manager

import android.app.Activity
import android.content.Context
import com.lornera.app.R
import com.lornera.app.views.dialog.CardFolderTipDialog

/**
 * Shows one CardFolderTipDialog (what the card folder is, from the export screen's question mark)
 * at a time; its cross closes it through [dismiss].
 */
class CardFolderTipDialogManager private constructor() {
    private var dialog: CardFolderTipDialog? = null

    fun builder(context: Context, activity: Activity) {
        dismiss()
        dialog = CardFolderTipDialog(context, activity, R.style.dialog)
        dialog!!.show()
    }

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        dialog = null
    }

    companion object {
        private val instance by lazy { CardFolderTipDialogManager() }

        @JvmStatic
        fun getNewInstance(): CardFolderTipDialogManager = instance
    }
}
