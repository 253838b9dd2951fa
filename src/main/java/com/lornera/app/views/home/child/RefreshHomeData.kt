/*
 * Reloads home data off the main thread, then pushes the tool, document and banner arrays to the
 * adapter.
 */
package com.lornera.app.views.home.child

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeDelegate.refreshHomeAfterMatisse() {
    withContext(Dispatchers.IO) {
        mDataVM.refreshHome(false, false, true)
    }
    // Skipped when itemHomeAdapter is null.
    itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
}
