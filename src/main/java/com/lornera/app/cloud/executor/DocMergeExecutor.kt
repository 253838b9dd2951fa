/*
 * Reconciles one document that has both a local id and a server id. execute reads the document,
 * its sync record and the server's delete state, then takes exactly one path, checked in this
 * order: permanent deletion on the server, a newer deletion on the server, a local recycle, a
 * local deletion, a newer server copy, nothing to do, or an upload. Downloads and first uploads
 * are handed to DocDownExecutor and DocUpExecutor, while push repeats the upload steps against the
 * existing server id. Every path ends in an ErrorInfo.
 */
package com.lornera.app.cloud.executor

import app.cloud.sync.SyncItemId
import app.common.ErrorInfo
import app.logger.CloudLogger
import cloud.sync.DocumentApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.PageHelper
import com.lornera.app.cloud.helper.ServerDataHelper
import com.lornera.app.cloud.net.bean.ConfirmDocBean
import com.lornera.app.cloud.net.bean.ConfirmPageBean
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.repository.DeleteStateRepo
import com.lornera.app.cloud.service.DeleteService
import com.lornera.app.cloud.service.DocService
import com.lornera.app.cloud.service.PageService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.toSyncError
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import ocr.state.isDocumentDeleted
import ocr.state.isDocumentRecycled

/**
 * 文档合并 任务执行器: a document that both sides hold. The newer side wins, as for folders: the
 * cloud's deletion or newer copy comes down, the local recycle, deletion or changes go up.
 */
class DocMergeExecutor : TaskExecutor {
    /**
     * These getters fetch the DAO or API again on each access; nothing is cached in the executor.
     */
    private val docDao get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
    private val syncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao()
    private val docApi get() = DocumentApi.createService()

    override suspend fun execute(task: SyncTask): ErrorInfo {
        val localId = task.syncItemId.localId
        val serverId = task.syncItemId.serverId
        // Both ids are required, because the merge compares a local record with a server record.
        if (localId == null || serverId == null) return SyncErrors.itemServerIdNullError
        val doc = docDao.findById(localId) ?: return SyncErrors.dbOperationError
        val syncInfo = syncInfoDao.findByItemId(localId) ?: return SyncErrors.dbOperationError
        // The delete state comes from the repo's cache first. If it is missing, only this server
        // id is fetched and the cache is read again, and a second miss ends the merge with
        // unknownError.
        val deleteState = DeleteStateRepo.getDocDeleteResult(serverId) ?: run {
            val errorInfo = ServerDataHelper.fetchDocDeletedStates(listOf(serverId))
            if (!errorInfo.isSuccess) return errorInfo
            DeleteStateRepo.getDocDeleteResult(serverId) ?: return SyncErrors.unknownError
        }
        // The server has no record at all, so the local sync record is handled as orphaned.
        if (deleteState.isPermanentDeleted()) return workWhenNoRecordInServer(task, syncInfo, doc)
        val serverUpdateTime = deleteState.updateTime ?: return SyncErrors.serverDataError
        // The server's deletion wins only when it is strictly newer. For example, a server time of
        // 200 against a local time of 150 removes the local document.
        if (deleteState.isDeleted && serverUpdateTime > doc.lastModifiedTime) return deleteLocal(localId)
        // A local recycle that is at least as new as the server's time is sent up as a server
        // delete, and the local copy is then removed.
        if (doc.isDocumentRecycled() && serverUpdateTime <= doc.lastModifiedTime) {
            val response = docApi.deleteDocument(DeleteRequest.create(listOf(serverId)))
            if (response.isFailure()) return response.toSyncError()
            return deleteLocal(localId)
        }
        if (doc.isDocumentDeleted()) {
            // A document that is deleted locally is deleted completely on the server before the
            // local row goes.
            val response = docApi.completeDeleteDocument(DeletedCheckRequest.Doc(listOf(serverId)))
            if (response.isFailure()) return response.toSyncError()
            return deleteLocal(localId)
        }
        // Neither side is deleted from here on, so the newer timestamp decides. With server 100
        // and local 120 the merge falls through to push; with equal times an unsynchronised record
        // also pushes.
        if (serverUpdateTime > doc.lastModifiedTime) return pull(task, localId, serverId)
        if (syncInfo.isSynchronized && serverUpdateTime == doc.lastModifiedTime) return SyncErrors.success
        return push(task, doc, serverId)
    }

    private suspend fun workWhenNoRecordInServer(task: SyncTask, syncInfo: SyncInfo, doc: OcrDocument): ErrorInfo {
        // The sync record is dropped first, so a recycled document stays local with no cloud link.
        if (runCatching { syncInfoDao.delete(syncInfo) }.isFailure) return SyncErrors.dbOperationError
        if (doc.isDocumentRecycled()) return SyncErrors.success
        if (syncInfo.isSynchronized || doc.isDocumentDeleted()) return deleteLocal(doc.id)
        // Never confirmed in the cloud: it goes up as new.
        return DocUpExecutor().execute(task.copy(itemId = SyncItemId(localId = doc.id)))
    }

    /** The cloud's copy replaces the local one: it comes down as a new local document first. */
    private suspend fun pull(task: SyncTask, localId: Long, serverId: String): ErrorInfo {
        // Only the server id is passed, so the download is not tied to the existing local
        // document.
        val err = DocDownExecutor().execute(task.copy(itemId = SyncItemId(serverId = serverId)))
        if (!err.isSuccess) return err
        // The old local document is removed only when another local item is now bound to the same
        // server id; otherwise it is kept.
        val newLocal = syncInfoDao.findByServerIds(listOf(serverId)).any { it.itemId != localId }
        return if (newLocal) deleteLocal(localId) else SyncErrors.success
    }

    /** The local changes go up: the document record and its pages, confirmed in the session. */
    private suspend fun push(task: SyncTask, doc: OcrDocument, serverId: String): ErrorInfo {
        // A null bean means the parent folder has no cloud record yet.
        val docBean = DocService.convertDBDocToDocBean(doc, task.taskType) ?: return SyncErrors.parentDirNotSyncError
        val session = task.taskSession
        val result = docApi.updateDocument(UploadRequest.Doc(session.sessionIdValue, listOf(docBean)))
        if (result.isFailure()) return result.toSyncError()
        val uploaded = result.getOrNull()?.items?.firstOrNull() ?: return SyncErrors.serverDataError
        val pages = PageService.loadPagesByDocId(doc.id) ?: return SyncErrors.dbOperationError
        // The return inside map leaves push itself, so one page without an aggregate aborts the
        // whole upload with pageDataError.
        val aggregates = pages.map { PageHelper.getDBPageAggregate(it) ?: return SyncErrors.pageDataError }
        val pageResult = PageHelper.uploadPages(aggregates, serverId, session.sessionIdValue)
        if (pageResult.isError) return pageResult.errorOrNull()!!
        val pageResults = pageResult.getOrNull()!!
        // The session confirm lists the document with every uploaded page id. The pages are bound
        // locally only after the confirm succeeds.
        val confirm = session.confirm(docs = listOf(ConfirmDocBean(serverId, pageResults.map { ConfirmPageBean(it.id) })))
        if (!confirm.isSuccess) return confirm
        pageResults.forEach {
            if (!PageService.bindPageToServer(it, doc.id)) return SyncErrors.dbOperationError
        }
        CloudLogger.logDebug("[DocMergeExecutor] doc ${doc.id} up, ${pageResults.size} pages")
        // The local time is set to the server's updateTime, so the next merge finds the times
        // equal and does nothing.
        return if (DocService.markSynced(uploaded.localId, serverId, uploaded.updateTime)) SyncErrors.success else SyncErrors.dbOperationError
    }

    /**
     * Any exception from the deletion becomes dbOperationError.
     */
    private suspend fun deleteLocal(localId: Long): ErrorInfo =
        runCatching { DeleteService.deleteDocument(localId) }.fold({ SyncErrors.success }, { SyncErrors.dbOperationError })
}
