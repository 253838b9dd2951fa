/*
 * Resets a page after failed processing: stops keeping the screen on, redraws the page from
 * presenter state, and shows a reload control whose style depends on the error code.
 */
package com.lornera.app.views.edit

import com.lornera.common.views.ReLoadView
import app.ext.keepScreenOn

fun EditCardActivity.handleProcessFailure(pageIndex: Int, fromLayoutStyleChanged: Boolean, errorCode: Int, msg: String) {
    keepScreenOn(false)
    // Redraws the page from the presenter's stored state before the reload control is placed over
    // it.
    mAdapter.updateImage(
        pageIndex,
        mPresenter.getFinalImage(pageIndex),
        mPresenter.isScoreLow(pageIndex),
        mPresenter.getLayoutStyle(pageIndex),
        mPresenter.getPageDetails(pageIndex),
        mPresenter.getCurrentWaterMark(pageIndex)
    )
    if (fromLayoutStyleChanged) {
        updatePageInfo(pageIndex)
    }
    // These error codes ask the user to upgrade to VIP instead of retrying
    if (errorCode == 1105 || errorCode == 1104)
    {
        showVipDialog()
        mAdapter.showReLoadView(pageIndex, ReLoadView.StyleType.upgradeVip, msg)
    }
    else {
        // Every other error code gets a retry control.
        mAdapter.showReLoadView(pageIndex, ReLoadView.StyleType.retry, msg)
    }
}
