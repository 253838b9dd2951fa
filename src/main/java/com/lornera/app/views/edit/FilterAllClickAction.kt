/*
 * Applies the current page's filter to all pages. When the presenter returns a non-empty warning
 * for the current page index, the user must confirm first; an empty message applies the filter at
 * once.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog

class FilterAllClickAction(
    private val activity: EditCardActivity
) : () -> Unit {

    override fun invoke() {
        val show = activity.mPresenter
            .getClearCoverPromptMsgApplyAll(
                activity.mCurrentPageIndexSafe
            )
        if (show.isNotEmpty()) {
            CommonPromptDialog.show(
                activity,
                detail = show,
                sureBtnText = StringUtils.getString(R.string.image_process_continue),
                callback = object : CommonPromptDialog.OnClickListener {
                    // Only this confirm path applies the filter, so leaving the dialog any other
                    // way keeps the pages unchanged.
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        activity.onFilterToAllClick()
                    }
                }
            )
        } else {
            activity.onFilterToAllClick()
        }
    }
}
