/*
 * Completion step run after data is reloaded, branching on whether loading succeeded.
 */
package com.lornera.app.views.edit

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.common.utils.ToastInstanceUtils

/**
 * 数据加载结果的处理，失败时提示并关闭页面
 */
internal suspend fun EditCardActivity.initDataReloadCompletion(loadSuccess: Boolean) {
    if (loadSuccess) {
        // With only one page there is nothing else to apply a filter to, so the apply-to-all
        // control in the filter bar is hidden.
        if (mPresenter.getPageSize() == 1) {
            vb.filterBarLayout.applyToAllLayout.setVisibleOrGone(false)
        }
        onDataLoaded()
    } else {
        // Loading is hidden before the toast and finish, so the indicator is removed on the
        // failure path too.
        hideLoading()
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.image_process_toast_restart_the_application))
        finish()
    }
}
