package com.lornera.app.views.document.docselect

import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager

/**
 * Confirm of the rename dialog: an unchanged name only closes the dialog; another name goes to
 * the view model, whose RenameResult closes it.
 */
internal class RenameCallback(
    private val oldName: String,
    private val mContext: DocSelectActivity,
) : CommonEditDialog.ClickListener {
    override fun doConfirm(content: String) {
        if (content == oldName) {
            CommonEditDialogManager.dismiss()
            return
        }
        mContext.vm.dispatch(DocSelectViewModel.UiIntent.Rename(content))
    }
}
