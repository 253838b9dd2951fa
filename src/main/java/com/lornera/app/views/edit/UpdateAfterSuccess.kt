/*
 * Refreshes the edit screen after a page is processed, then syncs the filter selection and
 * restores screen and UI state.
 */
package com.lornera.app.views.edit

import app.ext.keepScreenOn

fun EditCardActivity.updateAfterSuccess(
    fromLayoutStyleChanged: Boolean,
    pageIndex: Int,
    image: String?
) {
    if (fromLayoutStyleChanged) {
        updateVpWithLayoutStyle()
    } else {
        // The image must be non-null on this path, and it is ignored when fromLayoutStyleChanged
        // is true.
        mAdapter.updateImage(
            position = pageIndex,
            imagePath = image!!,
            showHint = mPresenter.isScoreLow(pageIndex),
            layoutStyle = mPresenter.getLayoutStyle(pageIndex),
            perPageDetails = mPresenter.getPageDetails(pageIndex),
            waterMark = mPresenter.getCurrentWaterMark(pageIndex)
        )
    }
    scrollToSelectedItem(mFilterAdapter.getCheckedPosition(mPresenter.getFilterType(pageIndex)))
    this.keepScreenOn(false)
    showAttention()
    updateVipUi()

    // 引导
    showGuide()
}
