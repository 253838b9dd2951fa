/*
 * Processes a watermark result on the IO dispatcher, then refreshes the document and the adapter
 * list on the caller's context.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CompilePdfDelegate.refreshAfterWaterMaking(
    result: WaterMakingActivityResultContract.Companion.Result
) {
    withContext(Dispatchers.IO) {
        handleWaterMakingResult(result)
    }
    // This runs only after withContext returns, so the refresh sees the handled result.
    mViewModel.refreshDoc()
    mAdapter?.setList(mCompilePdfEntryArray, mWaterMaking)
}
