/*
 * Holds one voice-conclusion dialog in a shared field: the first builder call creates and shows
 * it, and the field is cleared on dismiss or when the user cancels the dialog.
 */
package com.lornera.app.views.dialog.manager

import android.content.Context
import com.lornera.app.views.dialog.VoiceConclusionDialog
import com.lornera.lib_database.voice.converter.ConclusionEntry

/**
 * 语音结论弹窗管理器
 */
object VoiceConclusionDialogManager {
    private var dialog: VoiceConclusionDialog?= null

    fun builder(context: Context, conclusionEntryArray: MutableList<ConclusionEntry>, callback: VoiceConclusionDialog.IVoiceCompleteDialog) {
        // While a dialog is held, later calls reuse it and ignore the new entries and callback.
        if (dialog == null) {
            dialog = VoiceConclusionDialog(context, conclusionEntryArray, callback)
            dialog?.setOnCancelListener { dismiss() }
        }
        if (dialog!!.isShowing) {
            return
        }
        dialog!!.show()
    }

    fun dismiss() {
        dialog?.let{
            try {
                dialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            dialog = null
        }
    }
}
