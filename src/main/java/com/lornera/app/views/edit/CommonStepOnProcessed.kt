/*
 * After a processing step, shows a retry view on each failed page and turns off keep-screen-on. If
 * pages failed and not everything was cancelled, it shows a dialog whose
 * CommonStepOnProcessedListener decides whether to ignore or redo. If nothing failed, it refreshes
 * the current page from the presenter and runs nextAction. When allCancel is set, neither branch
 * runs and nextAction is not called.
 */
package com.lornera.app.views.edit

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.ReLoadView
import app.ext.keepScreenOn

/**
 * 处理完成后：标记失败页，提示重做或继续下一步
 */
suspend fun commonStepOnProcessed(
    failedList: List<Int>,
    activity: EditCardActivity,
    errorCodeList: List<Int>,
    nextAction: () -> Unit
) {

    // failedList holds page indices, and each one gets the retry-styled reload view.
    failedList.forEach { page ->
        activity.mAdapter.showReLoadView(
            page,
            ReLoadView.StyleType.retry,
            StringUtils.getString(R.string.image_process_image_processing_fail)
        )
    }
    // Keep-screen-on is released in every outcome, including when everything was cancelled.
    keepScreenOn(activity, false)
    // 部分页或者全部页失败
    if (failedList.isNotEmpty() && !activity.allCancel) {
        // 错误码 1103：提示更新应用
        if (errorCodeList.contains(1103)) {
            ToastInstanceUtils.showToast(activity.resources.getString(R.string.image_process_toast_update_app))
        }

        // The sure button is ignore and the cancel button is redo, so the listener's onConfirm
        // ignores the failures and its onCancel redoes the step.
        CommonPromptDialog.show(
            context = activity,
            detail = StringUtils.getString(R.string.image_process_has_image_processing_fail_redo),
            sureBtnText = StringUtils.getString(R.string.image_process_ignore),
            cancelBtnText = StringUtils.getString(R.string.image_process_redo),
            cancelable = true,
            callback = CommonStepOnProcessedListener(failedList, activity, nextAction = nextAction)
        )

        // 没有失败
    } else if (!activity.allCancel) {
        if (activity.mIsTabFuncAvailable) {
            // The index is read once so that every presenter lookup below refers to the same page.
            val index = activity.mCurrentPageIndexSafe
            activity.mAdapter.updateImage(
                index,
                activity.mPresenter.getFinalImage(index),
                activity.mPresenter.isScoreLow(index),
                activity.mPresenter.getLayoutStyle(index),
                activity.mPresenter.getPageDetails(index),
                activity.mPresenter.getCurrentWaterMark(index)
            )
        }
        nextAction.invoke()
    }
}
