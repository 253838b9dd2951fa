/*
 * Handles the failed-pages dialog. Cancel (redo) reruns commonStep, confirm (ignore) rolls back
 * the failed pages and continues, and close only stops processing.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog

class CommonStepOnProcessedListener(
    private val failedList: List<Int>,
    private val activity: EditCardActivity,
    private val nextAction: () -> Unit
) :
    CommonPromptDialog.OnClickListener {
    /**
     * Resets mProcessing, then reruns commonStep with the same nextAction.
     */
    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
        activity.mProcessing = false
        activity.commonStep(nextAction)
    }

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // Rolls back each failed page's effect and hides its retry view before continuing.
        failedList.forEach { page ->
            activity.mPresenter.rollbackEffect(page)
            activity.mAdapter.hideReLoadView(page)
        }
        if (activity.mIsTabFuncAvailable) {
            activity.updateEffectType(activity.mCurrentPageIndexSafe)
        }
        nextAction.invoke()
    }

    /**
     * Close neither redoes nor continues, so nextAction is dropped.
     */
    override fun onClose(dialog: Dialog) {
        dialog.dismiss()
        activity.mProcessing = false
    }
}
