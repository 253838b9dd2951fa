/*
 * Runs after an image swap for one page. It receives the new image string and, on the main
 * dispatcher within the activity's lifecycle scope, passes it to the adapter with that page's
 * low-score flag, layout style, details and watermark from the presenter.
 */
package com.lornera.app.views.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 换图完成后，在主线程按 presenter 中的状态刷新 adapter 中该页的数据。
 */
internal class ExchangeImageHandler(
    private val activity: EditCardActivity,
    private val pageIndex: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.mAdapter.updateImage(
                pageIndex,
                it,
                activity.mPresenter.isScoreLow(pageIndex),
                activity.mPresenter.getLayoutStyle(pageIndex),
                activity.mPresenter.getPageDetails(pageIndex),
                activity.mPresenter.getCurrentWaterMark(pageIndex)
            )
        }
    }
}
