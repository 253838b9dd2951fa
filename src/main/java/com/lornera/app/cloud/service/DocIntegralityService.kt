/*
 * Decides whether a locally stored document is complete, and downloads the page images it is
 * missing. getDocState first checks the local records and pages through isDocDownloaded. If they
 * are incomplete, getLatestDoc asks DocumentApi whether the server deleted the document, and
 * otherwise refreshes the local pages through PageIntegralityService. startDownloadImages waits on
 * one download task per incomplete page, reports progress to the shared callback list and posts
 * DownloadImagesDone on EventBus once every task finishes.
 */
package com.lornera.app.cloud.service

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.task.DownloadPageImageTaskFactory
import com.lornera.app.cloud.task.DownloadPageImageTaskManager
import com.lornera.app.cloud.task.DownloadPageImageTaskPriority
import com.lornera.app.cloud.toSyncError
import com.lornera.common.type.DataResult
import com.lornera.lib_database.ScannerDatabaseHolder
import app.common.ErrorInfo
import app.ext.flatMapChunks
import app.task.event.DocEvent
import cloud.sync.DocumentApi
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object DocIntegralityService {

    /**
     * A copy-on-write list lets notifyProgress iterate over a snapshot while other threads add or
     * remove callbacks.
     */
    private val callbacks = CopyOnWriteArrayList<(cur: Int, max: Int) -> Unit>()

    fun addCallback(callback: (cur: Int, max: Int) -> Unit) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: (cur: Int, max: Int) -> Unit) {
        callbacks.remove(callback)
    }

    /**
     * Each getter looks up its DAO or service again on every access, so documentApi calls
     * createService once per deletion check.
     */
    private val detailDao get() = ScannerDatabaseHolder.getInstance().ocrPageDetailDao()
    private val documentApi get() = DocumentApi.createService()
    private val docDao get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
    private val pageDao get() = ScannerDatabaseHolder.getInstance().ocrPageDao()
    private val pageIntegralityService get() = PageIntegralityService
    private val syncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * getLatestDoc returns the first four states, and getDocState maps them onto the last four.
     */
    sealed class DocState {
        data object Integrated : DocState()
        data object DeletedInServer : DocState()
        data class Error(val code: Int, val msg: String?) : DocState()
        data object Refreshed : DocState()
        // The states the document screens read (getDocState)
        data object Completed : DocState()
        data object Incomplete : DocState()
        data object Blocked : DocState()
        data class Failed(val code: Int, val message: String?) : DocState()
    }

    /**
     * These only forward to addCallback and removeCallback, so both pairs register into the same
     * list.
     */
    fun addProgressCallback(callback: (cur: Int, max: Int) -> Unit) = addCallback(callback)

    fun removeProgressCallback(callback: (cur: Int, max: Int) -> Unit) = removeCallback(callback)

    /**
     * Completed when the pages, details and images are all here; Blocked when the server deleted
     * the document; Failed on an error; Incomplete otherwise (a download can complete it).
     */
    suspend fun getDocState(docId: Long): DocState {
        // This fast path skips the server call when everything is already local.
        if (isDocDownloaded(docId)) return DocState.Completed
        return when (val state = getLatestDoc(docId)) {
            // A server deletion or an error ends the check here without touching local pages.
            DocState.DeletedInServer -> DocState.Blocked
            is DocState.Error -> DocState.Failed(state.code, state.msg)
            else -> if (isDocDownloaded(docId)) DocState.Completed else DocState.Incomplete
        }
    }

    suspend fun checkIntegrity(docId: Int): DocState = getDocState(docId.toLong())

    /**
     * This needs the document, page and detail records to be integrated, and every page to pass
     * isPageIntegrated; pages are loaded twice, once here and once inside isDocIntegrated.
     */
    suspend fun isDocDownloaded(docId: Long): Boolean =
        isDocIntegrated(docId) && pageDao.findByDoc(docId).all { it.isPageIntegrated() }

    suspend fun isDocSynced(docId: Long): Boolean = isDocDownloaded(docId)

    suspend fun downloadDoc(docId: Long) = startDownloadImages(docId)

    suspend fun getLatestDoc(docId: Long): DocState {
        // 本地完整
        if (isDocIntegrated(docId)) {
            // Integrated covers only the document, page and detail records, not each page's
            // isPageIntegrated check.
            return DocState.Integrated
        }

        // 是否服务器删除
        val deletedInServer = isDocDeletedInServer(docId)
        // On success the value is the Boolean, and on error it is ErrorInfo; the casts rely on
        // that.
        if (deletedInServer.isSuccess && deletedInServer.value as Boolean) {
            return DocState.DeletedInServer
        }
        if (deletedInServer.isError) {
            val error = deletedInServer.value as ErrorInfo
            return DocState.Error(
                code = error.errorCode,
                msg = error.detail.ifEmpty { null }
            )
        }

        // 本地不完整，刷新本地页面
        val result = pageIntegralityService.refreshLocalPages(docId)
        return if (result.isSuccess) {
            DocState.Refreshed
        } else {
            DocState.Error(
                code = result.errorCode,
                msg = result.detail.ifEmpty { null }
            )
        }
    }

    private suspend fun isDocDeletedInServer(docId: Long): DataResult<Boolean> {
        // A document with no sync record counts as not deleted, and the server is not contacted.
        val syncInfo = syncInfoDao.findByItemId(docId) ?: return DataResult.success(false)

        val result = documentApi.isDocumentDeleted(
            DeletedCheckRequest.Doc(listOf(syncInfo.serverId))
        )

        if (result.isFailure()) {
            return DataResult.error(result.toSyncError())
        }

        val resultValue = result.getOrNull()?.items ?: return DataResult.error(
            SyncErrors.serverDataError
        )
        // Exactly one server id was sent, so any other item count is treated as serverDataError.
        if (resultValue.size != 1) {
            return DataResult.error(SyncErrors.serverDataError)
        }

        return DataResult.success(resultValue[0].isDeleted)
    }

    suspend fun isDocIntegrated(id: Long): Boolean {
        // 1. 获取文档记录，不存在则直接返回 false
        docDao.findById(id) ?: return false
        // 2. 获取文档下所有页面
        val pages = pageDao.findByDoc(id)
        // 3. 获取所有页面的详情
        val pageIds = pages.map { it.id }
        val details = pageIds.flatMapChunks { detailDao.findByPageIds(it) }
        // 4. 校验页面与详情是否完整
        return pageIntegralityService.arePagesAndDetailsIntegrated(pages, details)
    }

    private fun postEvent(event: DocEvent) {
        EventBus.getDefault().post(event)
    }

    suspend fun startDownloadImages(docId: Long) = coroutineScope {
        val pages = pageDao.findByDoc(docId)
        // Only pages that fail their own check get a task, so pages that are already complete
        // count as progress right away.
        val pageIds = pages.filterNot { it.isPageIntegrated() }.map { it.id }
        val tasks = pageIds.map {
            DownloadPageImageTaskFactory.createTask(
                it, DownloadPageImageTaskPriority.VIEW_DOC
            )
        }
        val allCount = pages.size
        // Example: 10 pages with 3 incomplete start cur at 7, report (7,10), then step to 10; with
        // none incomplete it reports (10,10) and posts the event at once.
        val cur = AtomicInteger(allCount - pageIds.size)
        notifyProgress(cur.get(), allCount)
        val deferredList = tasks.map {
            // The tasks are awaited concurrently; if one throws, awaitAll rethrows, the scope
            // cancels the rest, and DownloadImagesDone is not posted.
            async {
                DownloadPageImageTaskManager.awaitTask(it)
                val progress = cur.incrementAndGet()
                notifyProgress(progress, allCount)
            }
        }
        deferredList.awaitAll()
        postEvent(DocEvent.DownloadImagesDone(docId))
    }

    private fun notifyProgress(cur: Int, max: Int) {
        // Calls can come from several coroutines at once, and because the increment and the notify
        // are separate steps, callers may see values out of order.
        for (i in callbacks) {
            i.invoke(cur, max)
        }
    }
}
