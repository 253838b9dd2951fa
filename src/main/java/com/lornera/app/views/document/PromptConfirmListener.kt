/*
 * Handles the prompt dialog's confirm button. It dismisses the dialog, then runs
 * ConfirmRefreshAction on the main dispatcher in the activity's lifecycle scope, passing along the
 * page ids and the optional action.
 */
package com.lornera.app.views.document

import android.app.Dialog

import androidx.lifecycle.lifecycleScope

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.CommonPromptDialog

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromptConfirmListener (
    private val activity: DocumentDetailsActivity,
    private val action: (() -> Unit)?,
    private val pageIdArray: ArrayList<HandlePageId>
):CommonPromptDialog.OnClickListener{
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            ConfirmRefreshAction(activity,action,pageIdArray).run()
        }
    }
}
