/*
 * Handles a WaterMakingActivityResultContract result by hiding loading and setting isAlter, and
 * refreshes only when a non-null result reports success.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract

fun LargerImageActivity.handleWaterMakingResult(result: WaterMakingActivityResultContract.Companion.Result?) {
    hideLoading()
    isAlter = true
    if (result != null && result.result) {
        refresh()
    }
}
