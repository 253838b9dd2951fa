/*
 * Handles a two-button prompt that moves the recognition pager one page back. Cancel only
 * dismisses the dialog. Confirm dismisses it, clears the activity's scroll-paging flag, and
 * reports a pre_page event. It then lowers mVpIndex by one, moves the pager there, and refreshes
 * the page buttons.
 */
package com.lornera.app.views.recognition

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.NoPromptDialog
import com.lornera.app.views.dialog.manager.NoPromptDialogManager

class PrePageDialogListener(
    private val activity: RecognitionTxtActivity
) : NoPromptDialog.INoPromptDialog {
    override fun doCancel(left: String) {
        NoPromptDialogManager.getNewInstance().dismiss()
    }

    override fun doConfirm(right: String) {
        NoPromptDialogManager.getNewInstance().dismiss()
        activity.mIsScrollPage = false
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "text_recognition", name = "pre_page",
                module = "page_control"
            )
        )
        // 上一页
        activity.mVpIndex -= 1
        // The index is lowered first and then pushed to the pager, so mVpIndex and the pager's
        // current item stay equal.
        activity.vb.vp.currentItem = activity.mVpIndex
        // Runs after the index and pager change, so the buttons are redrawn for the new page.
        activity.setPageChooseButtonView()
    }
}
