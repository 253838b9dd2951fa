/*
 * Refreshes home data with the same flags as the first refresh.
 */
package com.lornera.app.views.home.child

suspend fun HomeDelegate.refreshHomeSecond() {
    mDataVM.refreshHome(isNetwork = false, isReset = false,
        isDefault = true)
}
