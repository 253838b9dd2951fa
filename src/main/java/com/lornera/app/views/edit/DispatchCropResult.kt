/*
 * Applies a crop result: crop data is stored on the IO dispatcher, then filters are updated and
 * the pager moves to, or re-handles, the cropped page.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.contract.EditCropActivityResultContract
import com.lornera.app.views.edit.contract.Entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun EditCardActivity.dispatchCropResult(result: EditCropActivityResultContract.Companion.Result) {
    withContext(Dispatchers.IO) {
        mPresenter.updateCropData(result.cropBeanList, result.dirtyFlags)
        if (mPresenter.isFromDB()) {
            // Remember which pages were changed by the crop
            result.dirtyFlags.forEachIndexed { index, b ->
                if (b) {
                    mCropChangeSet.add(index)
                }
            }
        }
    }
    mPresenter.replaceAbandonedFilter(result.dirtyFlags)
    // Unless the screen was opened from the detail page, the result's page index is mapped through
    // the presenter.
    val targetPosition = if (mEntry != Entry.DETAIL_PAGE) {
        mPresenter.toPageIndex(result.pageIndex)
    } else {
        result.pageIndex
    }
    // If that page is already current, it is handled directly rather than by moving the pager.
    if (targetPosition != mViewPager.currentItem) {
        mViewPager.setCurrentItem(targetPosition, false)
    } else {
        handlePage(mViewPager.currentItem)
    }
}
