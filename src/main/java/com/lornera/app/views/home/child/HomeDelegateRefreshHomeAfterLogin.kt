/*
 * Refreshes home data with network off, no reset, default on.
 */
package com.lornera.app.views.home.child

suspend fun HomeDelegate.refreshHomeAfterLogin() {
    mDataVM.refreshHome(isNetwork = false, isReset = false,
        isDefault = true)
}
