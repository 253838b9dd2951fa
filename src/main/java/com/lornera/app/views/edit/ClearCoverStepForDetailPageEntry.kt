/*
 * Checks whether a detail-page or multi-page step needs a warning that covering edits will be
 * cleared before it runs. It reads the page's rotate state on the IO dispatcher and asks the
 * presenter for a prompt message. Only when both apply does it show a non-cancelable dialog, whose
 * listener receives the action; otherwise the action runs at once.
 */
package com.lornera.app.views.edit

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.base.IModelBasePresenter
import com.lornera.app.views.edit.base.IModelBasePresenter.Companion.Operate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 常用步骤進入詳情頁或多頁，調用
 */
suspend fun clearCoverStepForDetailPageEntry(
    operate: IModelBasePresenter.Companion.Operate,
    activity: EditCardActivity,
    pageIndex: Int,
    action: () -> Unit
) {
    // Rotate state is read off the main thread and awaited before the message lookup.
    val isRotate = withContext(Dispatchers.IO) {
        activity.isRotate(pageIndex)
    }
    val msg = when (operate) {

        Operate.CHANGE_FILTER -> {
            // When the filter applies to all pages, a null index asks for the message across every
            // page instead of just this one.
            if (activity.mApplyFilterToAll) {
                activity.mPresenter.getClearCoverPromptMsg(null, operate)
            } else {
                activity.mPresenter.getClearCoverPromptMsg(pageIndex, operate)
            }
        }

        else -> {
            activity.mPresenter.getClearCoverPromptMsg(pageIndex, operate)
        }
    }

    // An empty message or an unrotated page skips the dialog entirely.
    if (msg.isNotEmpty() && isRotate) {
        CommonPromptDialog.show(
            context = activity,
            detail = msg,
            sureBtnText = StringUtils.getString(R.string.image_process_continue),
            cancelable = false,
            callback = ClearCoverStepForDetailPageEntryListener(activity, pageIndex, action = action)
        )
    } else {
        action.invoke()
    }
}
