/*
 * Updates the watermark and any cover on the main thread, then calls handlePage for the current
 * page.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.views.FormatOptionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditCardActivity.refreshAfterWaterMark() {
    withContext(Dispatchers.Main) {
        updateWaterMarkAndCover()
    }
    handlePage(mViewPager.currentItem)
}

private suspend fun EditCardActivity.updateWaterMarkAndCover(){
    mPresenter.updateWaterMark()

    // Only the H and V title options take a cover bitmap. A null bitmap skips the adapter update.
    if (mTitleOption !== FormatOptionView.TitleOption.H && mTitleOption !== FormatOptionView.TitleOption.V) return
    val bitmap = mPresenter.getHollowOutCoverBitmap(mViewPager.currentItem)
    bitmap?.let {
        mAdapter.setWaterMarkBitmap(bitmap)
    }
}
