/*
 * Reloads home data on the IO dispatcher, then, back on the caller's context, hides loading and
 * hands the reloaded tool, doc and banner arrays to the adapter, if one has been built yet.
 */
package com.lornera.app.views.home.child

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeDataRefresher(private val delegate: HomeDelegate) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            delegate.mDataVM.refreshHome(false, true, true)
        }
        delegate.hideLoading()
        delegate.itemHomeAdapter?.refresh(
            delegate.mDataVM.mMyToolArray,
            delegate.mDataVM.mDocArray,
            delegate.mDataVM.mBannerArray
        )
    }
}
