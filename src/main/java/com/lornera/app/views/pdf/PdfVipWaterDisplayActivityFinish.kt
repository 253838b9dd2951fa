/*
 * Ends the watermark display activity after a document completes. When not traceless, the
 * selection is posted first; loading and export state are then cleared before finish.
 */
package com.lornera.app.views.pdf

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.views.export.contract.DocExportManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PdfVipWaterDisplayActivity.finishAfterDocComplete() {
    if (!mTraceless) {
        if (mIsCard) {
            withContext(Dispatchers.Main) {
                // The !! throws if card mode has no temporary document.
                val mTemporary = TemporarilyService.getTemporaryDocument()!!
                TemporarilyService.syncDocument(-1, mTemporary.pageIdsView, false)
            }
        }
        DocComplete.postSelection(mIsCard)
    }
    hideLoading()
    DocExportManager.clear()
    finish()
}
