/*
 * Pushes the view model's tool, document and banner lists into the home adapter; nothing happens
 * when the adapter is null.
 */
package com.lornera.app.views.home.child

internal suspend fun HomeDelegate.refreshHomeAdapter() {
    itemHomeAdapter?.refresh(
        mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray
    )
}
