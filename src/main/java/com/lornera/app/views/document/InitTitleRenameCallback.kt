package com.lornera.app.views.document

import com.blankj.utilcode.util.KeyboardUtils
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager

/**
 * Confirm of the rename dialog opened from the title: the dialog closes; a changed name goes to
 * mRefreshDocName, whose observer saves and shows it.
 */
internal class InitTitleRenameCallback(private val activity: DocumentDetailsActivity) :
    CommonEditDialog.ClickListener {
    override fun doConfirm(content: String) {
        CommonEditDialogManager.dismiss()
        KeyboardUtils.hideSoftInput(activity)
        if (content == activity.mViewModel.mCurrentOcr.get()?.name) return
        activity.mViewModel.mRefreshDocName.value = content
    }
}
