/*
 * Updates the brush label off the main thread, then re-renders the current page after that update
 * returns.
 */
package com.lornera.app.views.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * EditCardActivity.refreshBrushLabel
 * 作用：在 IO 调度器上更新笔刷标签，然后刷新当前页。
 */
internal suspend fun EditCardActivity.refreshBrushLabel() {
    withContext(Dispatchers.IO) {
        mPresenter.updateBrushLabel()
    }
    handlePage(mViewPager.getCurrentItem())
}
