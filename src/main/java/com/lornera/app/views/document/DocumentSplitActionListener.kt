/*
 * Confirming the prompt dismisses it, then copies or moves into the existing target document
 * (isNew false); copy runs only when mType is "TYPE_COPY".
 */
package com.lornera.app.views.document

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

internal class DocumentSplitActionListener(private val activity: DocumentSplitActivity) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        if (activity.mType == "TYPE_COPY") {
            activity.copy(false)
        } else {
            activity.move(false)
        }
    }
}
