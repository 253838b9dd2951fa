package com.lornera.app.views.document

import android.app.Dialog
import app.analytics.DocumentSplitMoveEvent
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract

/**
 * Confirm of the prompt that moving pages removes the cross-page seals: the move screen opens for
 * the selected pages.
 */
internal class MoveSealConfirmAction(private val activity: DocumentDetailsActivity) :
    CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        DocumentSplitMoveEvent("${activity.mViewModel.selectedCount}/${activity.mViewModel.mDocDetailPageEntryArray.size}").report()
        activity.mSplitLauncher.launch(
            DocumentSplitActivityResultContract.Companion.Param(
                activity.mViewModel.mDocId.get().toLong(),
                "TYPE_MOVE",
                activity.mViewModel.selectedIndex,
                activity.mViewModel.mSourceEventCode.value
            )
        )
    }
}
