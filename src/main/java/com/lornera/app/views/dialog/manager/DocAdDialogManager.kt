/*
 * Shows a single shared ad dialog for a document, creating it on first use and clearing the stored
 * instance when it is cancelled or dismissed.
 */
package com.lornera.app.views.dialog.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.lornera.app.views.dialog.DocAdDialog

object DocAdDialogManager {
    @SuppressLint("StaticFieldLeak")
    private var dialog: DocAdDialog? = null

    fun builder(
        context: Context?,
        activity: Activity,
        lifecycleScope: LifecycleCoroutineScope,
        docId: Long,
        lastDocId: Long,
        count: Int,
        callback: DocAdDialog.IDocAdDialog
    ) {
        // A null context shows nothing.
        if (context == null) return
        // An existing dialog is reused as is, so the document ids, count and callback of later
        // calls are ignored until dismiss clears it.
        if (dialog == null) {
            dialog = DocAdDialog(
                context,
                activity,
                lifecycleScope,
                docId,
                lastDocId,
                count
            ).apply {
                setClickListener(callback)
            }
            dialog!!.setOnCancelListener {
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
            // Clearing after the catch lets the next builder create a new dialog even if
            // dismissing threw.
            dialog = null
        }
    }
}
