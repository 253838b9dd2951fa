/*
 * Ends the page when it was not initialised from the database. Unless traceless, it syncs the
 * temporary document's pages for cards and posts the selection, then clears export state.
 */
package com.lornera.app.views.longGraph

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.views.export.contract.DocExportManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 未从数据库中初始化时结束页面
 */
internal suspend fun LongGraphVipWaterDisplayActivity.notInitFromDBFinishEnd() {
    if (!mTraceless) {
        if (mIsCard) {
            withContext(Dispatchers.IO) {
                // Runs on IO and throws if no temporary document exists.
                TemporarilyService.syncDocument(-1L, TemporarilyService.getTemporaryDocument()!!.pageIdsView, false)
            }
        }
        DocComplete.postSelection(mIsCard)
    }

    hideLoading()
    DocExportManager.clear()
    finish()
}
