/*
 * Waits 2000 ms on the IO dispatcher, then calls r on the refresh layout in the caller's context.
 * If the layout is null, nothing is called.
 */
package com.lornera.app.views.home.child

import com.lornera.common.views.refreshLayout.BGARefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadingMoreRefresh(refreshLayout: BGARefreshLayout?) {
    withContext(Dispatchers.IO) {
        loadingMoreDelay()
    }
    refreshLayout?.r()
}
