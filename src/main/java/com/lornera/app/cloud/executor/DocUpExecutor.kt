package com.lornera.app.cloud.executor

import app.common.ErrorInfo
import app.logger.CloudLogger
import cloud.sync.DocumentApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.PageHelper
import com.lornera.app.cloud.net.bean.ConfirmDocBean
import com.lornera.app.cloud.net.bean.ConfirmPageBean
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.repository.CloudUploadResultRepo
import com.lornera.app.cloud.service.DocService
import com.lornera.app.cloud.service.PageService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.toSyncError
import com.lornera.lib_database.ScannerDatabaseHolder

/**
 * 文档上传 任务执行器: a document that only this device holds goes up with its pages (the page
 * images through the object store), is confirmed in the session, and is then bound to its server
 * ids.
 */
class DocUpExecutor : TaskExecutor {

    override suspend fun execute(task: SyncTask): ErrorInfo {
        val localId = task.syncItemId.localId ?: return SyncErrors.paramError
        val doc = ScannerDatabaseHolder.getInstance().ocrDocumentDao().findById(localId)
            ?: return SyncErrors.dbOperationError
        // The parent folder has to be in the cloud first.
        val docBean = DocService.convertDBDocToDocBean(doc, task.taskType)
            ?: return SyncErrors.parentDirNotSyncError
        val session = task.taskSession
        val result = DocumentApi.createService().createDocument(UploadRequest.Doc(session.sessionIdValue, listOf(docBean)))
        if (result.isFailure()) return result.toSyncError()
        val uploaded = result.getOrNull()?.items?.firstOrNull() ?: return SyncErrors.serverDataError
        // Kept until the document is bound, so an interrupted upload can be matched up later.
        if (!CloudUploadResultRepo.saveDocs(listOf(uploaded))) return SyncErrors.dbOperationError

        val pages = PageService.loadPagesByDocId(localId) ?: return SyncErrors.dbOperationError
        val aggregates = pages.map { PageHelper.getDBPageAggregate(it) ?: return SyncErrors.pageDataError }
        val pageResult = PageHelper.uploadPages(aggregates, uploaded.id, session.sessionIdValue)
        if (pageResult.isError) return pageResult.errorOrNull()!!
        val pageResults = pageResult.getOrNull()!!
        if (!CloudUploadResultRepo.savePages(pageResults)) return SyncErrors.dbOperationError

        val confirm = session.confirm(docs = listOf(ConfirmDocBean(uploaded.id, pageResults.map { ConfirmPageBean(it.id) })))
        if (!confirm.isSuccess) return confirm

        pageResults.forEach {
            if (!PageService.bindPageToServer(it, localId)) return SyncErrors.dbOperationError
        }
        if (!DocService.markSynced(uploaded.localId, uploaded.id, uploaded.updateTime)) return SyncErrors.dbOperationError
        CloudUploadResultRepo.removeByServerIds(listOf(uploaded.id) + pageResults.flatMap { p -> listOf(p.id) + p.details.map { it.id } })
        CloudLogger.logDebug("[DocUpExecutor] doc $localId -> ${uploaded.id}, ${pageResults.size} pages")
        return SyncErrors.success
    }
}
