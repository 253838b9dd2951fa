/*
 * Refreshes home data with the same flags as the after-login refresh.
 */
package com.lornera.app.views.home.child

suspend fun HomeDelegate.refreshHomeFirst() {
    mDataVM.refreshHome(isNetwork = false, isReset = false,
        isDefault = true)
}
