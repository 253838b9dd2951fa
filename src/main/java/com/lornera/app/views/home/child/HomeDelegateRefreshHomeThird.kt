/*
 * Refreshes home data with network on and default off, unlike the other refreshes.
 */
package com.lornera.app.views.home.child

suspend fun HomeDelegate.refreshHomeThird() {
    mDataVM.refreshHome(isNetwork = true, isReset = false,
        isDefault = false)
}
