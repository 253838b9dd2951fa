/*
 * Closes the export screen after loading: each path hides loading, clears DocExportManager and
 * finishes, while a completed, non-traceless load first opens the document detail screen and
 * reports created documents.
 */
package com.lornera.app.views.export

import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.export.contract.DocExportManager
import app.event.DocumentRefreshEvent
import app.event.HomeSetCurrentRefresh
import document.event.DocEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun DocExportActivity.finishFromDbLoad(isComplete: Boolean) {
    // An incomplete load closes DocFolderActivity, refreshes home and reports every id
    // DocExportManager holds as created.
    if (!isComplete) {
        ActivityUtils.finishActivity(DocFolderActivity::class.java)
        EventBus.getDefault().post(HomeSetCurrentRefresh(0))
        EventBus.getDefault().post(DocEvent.Created(DocExportManager.getDocIdList()))
        hideLoading()
        DocExportManager.clear()
        finish()
    } else {
        // Traceless exports post no events and open nothing.
        if(mTraceless) {
            hideLoading()
            DocExportManager.clear()
            finish()
            return
        }
        if (mIsCard) {
            // Card documents sync the temporary document's page ids on the IO dispatcher before
            // detail opens.
            withContext(Dispatchers.IO) {
                TemporarilyService.syncDocument(-1, TemporarilyService.getTemporaryDocument()!!.pageIdsView, false)
            }
        }
        EventBus.getDefault().post(DocumentRefreshEvent())
        val document = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
        // Cards use the temporary document's id, while other exports read DocExportManager's id,
        // so this must run before clear().
        DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(if (mIsCard) document.id else {
            DocExportManager.getDocId()
        }, null, true, "HomeDocumentRefreshEvent"))
        if (mIsCard) {
            EventBus.getDefault().post(DocEvent.Created(listOf(document.id)))
        } else {
            EventBus.getDefault().post(DocEvent.Created(DocExportManager.getDocIdList()))
        }
        hideLoading()
        DocExportManager.clear()
        finish()
    }
}
