package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.AboutDialog

/**
 * Holds at most one about dialog. Each builder call replaces the previous one; dismiss closes the
 * one shown (the dialog's own cross closes it through here). getNewInstance() always hands out the
 * same manager.
 */
class AboutDialogManager private constructor() {
    private var dialog: AboutDialog? = null

    fun builder(context: Context) {
        dismiss()
        dialog = AboutDialog(context).apply { show() }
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
        private val instance: AboutDialogManager by lazy { AboutDialogManager() }

        @JvmStatic
        fun getNewInstance(): AboutDialogManager = instance
    }
}
