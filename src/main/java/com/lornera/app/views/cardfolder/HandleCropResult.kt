/*
 * Moves the pager to the cropped page and shows loading while the crop is applied on the IO
 * dispatcher, then hides loading and refreshes the adapter.
 */
package com.lornera.app.views.cardfolder

import com.lornera.app.views.edit.contract.EditCropActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScanCopyActivity.handleCropResult(result: EditCropActivityResultContract.Companion.Result) {
    mViewPager.setCurrentItem(result.pageIndex)
    showLoading(false)
    withContext(Dispatchers.IO) {
        applyCrop(result)
    }
    hideLoading()
    // Images are reloaded only after the IO work has returned, so the adapter gets the presenter's
    // post-crop images.
    mAdapter.setImages(mPresenter.getImages())
}
