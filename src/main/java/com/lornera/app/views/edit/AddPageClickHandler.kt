/*
 * Appends a page after the last one when the add action runs. For the H and V title options it
 * first asks the presenter for an insert-at-end prompt about the last page and for the dirty page
 * index of the current layout style. When both apply, a confirm dialog runs the insert only on
 * confirm; every other case inserts straight away.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.base.IModelBasePresenter
import com.lornera.app.views.views.FormatOptionView

/**
 * 添加页面点击处理：
 * - 横/竖标题样式下，若在末尾插入会影响已有页面，先弹窗提示，确认后再插入。
 * - 其余情况直接调用 startInsert 在末尾插入。
 */
internal class AddPageClickHandler(private val activity: EditCardActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mTitleOption == FormatOptionView.TitleOption.H || activity.mTitleOption == FormatOptionView.TitleOption.V) {
            val clearCoverPromptMsg = activity.mPresenter.getClearCoverPromptMsg(
                activity.mPageCount - 1,
                IModelBasePresenter.Companion.Operate.INSERT_END
            )
            val layoutStyleInsertEndDirtyPageIndex =
                activity.mPresenter.getLayoutStyleInsertEndDirtyPageIndex(activity.mLayoutStyle)
            // Both must hold: a non-empty message and a dirty index inside the current pages. With
            // 5 pages, index 3 prompts, while index 5 inserts at once.
            if (clearCoverPromptMsg.isNotEmpty() && layoutStyleInsertEndDirtyPageIndex < activity.mPageCount) {
                val name: String = StringUtils.getString(R.string.image_process_continue)
                CommonPromptDialog.show(
                    activity,
                    detail = clearCoverPromptMsg,
                    sureBtnText = name,
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            activity.startInsert(activity.mPageCount)
                        }
                    }
                )
                return
            }
        }
        activity.startInsert(activity.mPageCount)
    }
}
