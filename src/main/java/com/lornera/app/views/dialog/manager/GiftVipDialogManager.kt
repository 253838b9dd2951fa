package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.GiftVipDialog

/**
 * Holds at most one gift-VIP dialog. Each builder call replaces the previous one; dismiss closes
 * the one shown. newInstance and getNewInstance() hand out the same manager.
 */
class GiftVipDialogManager private constructor() {
    private var dialog: GiftVipDialog? = null

    /**
     * [t] title, [d] detail, [r] the confirm button's text, [key] the MMKV key the login variant
     * writes; [cancelable] lets back and a touch outside close the dialog.
     */
    fun builder(
        context: Context,
        t: String,
        d: String,
        r: String,
        key: String,
        cancelable: Boolean,
        listener: GiftVipDialog.IGiftVipDialog
    ) {
        dismiss()
        dialog = GiftVipDialog(context, t, d, r, key, listener).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            show()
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

    companion object {
        val newInstance: GiftVipDialogManager by lazy { GiftVipDialogManager() }

        @JvmName("newInstanceOf")
        fun getNewInstance(): GiftVipDialogManager = newInstance
    }
}
