/*
 * Pulls directory, document and page listings from the sync server one page at a time, saves each
 * batch into the matching local repository, and returns the sync time the caller should keep for
 * next time. The directory and document loops are the same: ask for up to 50 items, save non-empty
 * batches, track the largest updateTime seen, and follow nextPageToken until it is null or empty.
 * A response that yields no result ends any loop with a request error, but batches saved before
 * that stay saved. The page loop always starts from time zero and returns the server's syncTime
 * instead. The deleted-state checks send lists of ids and store the answers through the shared
 * delete-state repository.
 */
package com.lornera.app.cloud.helper

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.BatchRequest
import com.lornera.app.cloud.net.bean.BatchResult
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.DirBean
import com.lornera.app.cloud.repository.CloudDirRepo
import com.lornera.app.cloud.repository.CloudDocRepo
import com.lornera.app.cloud.repository.CloudPageRepo
import com.lornera.app.cloud.repository.DeleteStateRepo
import com.lornera.common.type.DataResult
import cloud.sync.DirectoryApi
import cloud.sync.DocumentApi
import cloud.sync.PageApi
import app.common.ErrorInfo
import app.logger.CloudLogger
import networkresult.toErrorState

object ServerDataHelper {

    // region dirs

    fun getDirRepository(): CloudDirRepo {
        return CloudDirRepo
    }

    fun getDirService(): DirectoryApi {
        // Each page request in the loops below calls this again, so every request goes through
        // createService.
        return DirectoryApi.createService()
    }

    /**
     * list all directories of this token user
     */
    suspend fun fetchAllDirs(lastSyncTime: Long): DataResult<Long> {
        // A null parent id leaves the request without a parent filter.
        return fetchDirs(null, lastSyncTime)
    }

    /**
     * list all directories under this [parentDirId]
     */
    suspend fun fetchDirs(parentDirId: String?, lastSyncTime: Long): DataResult<Long> {
        // Starting from the input keeps the result from ever going below it: input 1000 with pages
        // holding updateTimes 900 and 1200 returns 1200, and an empty listing returns 1000.
        var newLastSyncTime = lastSyncTime
        var pageToken: String? = null
        val pageSize = 50
        var requestBean: BatchRequest.Dir = BatchRequest.Dir(
                parentId = parentDirId,
                lastSyncTime = lastSyncTime,
                pageSize = pageSize,
                pageToken = pageToken)
        // getOrNull turns a failed call into null, which skips the loop and reaches the failure
        // return.
        var loopResult: BatchResult<DirBean>? = getDirService().listDirectories(requestBean)
                .getOrNull()
        while (loopResult != null) {
            CloudLogger.logDebug("fetch dirs result for \n$requestBean\nis\n${loopResult.items}")
            // Empty pages are not saved, but their token is still followed.
            if (loopResult.items.isNotEmpty()) {
                getDirRepository().saveDirs(loopResult.items)
            }
            pageToken = loopResult.nextPageToken
            // maxOfOrNull gives null for an empty page, so the time stays as it was.
            val tmpBiggestUpdateTime = loopResult.items.maxOfOrNull { dirs -> dirs.updateTime }
            if (tmpBiggestUpdateTime != null && tmpBiggestUpdateTime > newLastSyncTime) {
                newLastSyncTime = tmpBiggestUpdateTime
            }
            // A missing or empty token marks the last page and is the only way to succeed.
            if (pageToken.isNullOrEmpty()) {
                return DataResult.success(newLastSyncTime)
            }
            // Follow-up requests reuse the original lastSyncTime rather than newLastSyncTime, so
            // every page is filtered by the same cutoff and only the token changes.
            requestBean = BatchRequest.Dir(
                    parentId = parentDirId,
                    lastSyncTime = lastSyncTime,
                    pageSize = pageSize,
                    pageToken = pageToken)
            // If this call fails, the loop exits with failure, and the time gained from earlier
            // pages is not returned.
            loopResult = getDirService().listDirectories(requestBean).getOrNull()
        }
        // network request error or bad format data
        return DataResult.failure(errorInfo = SyncErrors.getRequestError())
    }

    /**
     * 先请求服务端确定这些本地目录在服务端的删除状态（是否被删除），再将状态存在本地
     */
    suspend fun fetchDirDeletedStates(dirIds: List<String>): ErrorInfo {
        // Directory results are stored with the same repository call that the document check uses.
        val httpResult = getDirService()
                .isDirectoryDeleted(DeletedCheckRequest.Dir(dirIds))
        val pageResult = httpResult.getOrNull()
        if (pageResult != null) {
            // Storing happens only when the response could be unwrapped.
            getDeletedStateRepository().putDocDeleteResults(pageResult.items)
        }
        // The caller gets the request's error state whether or not anything was stored.
        return httpResult.toErrorState()
    }

    // endregion

    // region documents

    fun getDocRepository(): CloudDocRepo {
        return CloudDocRepo
    }

    fun getDocService(): DocumentApi {
        return DocumentApi.createService()
    }

    /**
     * list all documents of this user
     */
    suspend fun fetchAllDocs(
            lastSyncTime: Long
    ): DataResult<Long> {
        // Same null-parent pattern as fetchAllDirs.
        return fetchDocs(null, lastSyncTime)
    }

    /**
     * 先请求服务端确定这些本地文档在服务端的删除状态（是否被删除），再将状态存在本地
     */
    suspend fun fetchDocDeletedStates(docIds: List<String>): ErrorInfo {
        // Same request, store and report steps as fetchDirDeletedStates.
        val httpResult = getDocService()
                .isDocumentDeleted(DeletedCheckRequest.Doc(docIds))
        val pageResult = httpResult.getOrNull()
        if (pageResult != null) {
            getDeletedStateRepository().putDocDeleteResults(pageResult.items)
        }
        return httpResult.toErrorState()
    }

    /**
     * fetch all documents under this [parentDirId]
     */
    suspend fun fetchDocs(
            parentDirId: String?, lastSyncTime: Long): DataResult<Long> {
        // Follows the same paging and time rules as fetchDirs, with the same return values.
        var newLastSyncTime = lastSyncTime
        var pageToken: String? = null
        val pageSize = 50
        var requestBean: BatchRequest.Doc = BatchRequest.Doc(
                parentId = parentDirId,
                lastSyncTime = lastSyncTime,
                pageSize = pageSize,
                pageToken = pageToken,
        )
        // The raw result is kept so it can be logged before getOrNull discards any error detail.
        var httpResult = getDocService().listDocuments(requestBean)
        CloudLogger.logDebug("get docs http result: $httpResult")
        var pageResult = httpResult.getOrNull()
        while (pageResult != null) {
            CloudLogger.logDebug("fetch docs result for \n$requestBean\nis\n${pageResult.items}")
            if (pageResult.items.isNotEmpty()) {
                getDocRepository().saveDocs(pageResult.items)
            }
            pageToken = pageResult.nextPageToken
            // An empty page yields null here, so the time is left unchanged.
            val tmpBiggestUpdateTime = pageResult.items.maxOfOrNull { dirs -> dirs.updateTime }
            if (tmpBiggestUpdateTime != null && tmpBiggestUpdateTime > newLastSyncTime) {
                newLastSyncTime = tmpBiggestUpdateTime
            }
            if (pageToken.isNullOrEmpty()) {
                return DataResult.success(newLastSyncTime)
            }
            // The original lastSyncTime is reused here too; only the token advances.
            requestBean = BatchRequest.Doc(
                    parentId = parentDirId,
                    lastSyncTime = lastSyncTime,
                    pageSize = pageSize,
                    pageToken = pageToken,
            )
            httpResult = getDocService().listDocuments(requestBean)
            CloudLogger.logDebug("get docs http result: $httpResult")
            pageResult = httpResult.getOrNull()
        }
        // network request error or bad format data
        return DataResult.failure(errorInfo = SyncErrors.getRequestError())
    }

    // endregion

    // region pages

    fun getPageRepository(): CloudPageRepo {
        return CloudPageRepo
    }

    fun getPageService(): PageApi {
        return PageApi.createService()
    }

    /**
     * fetch all pages of the document [docServerId]
     */
    suspend fun fetchPages(docServerId: String): DataResult<Long> {
        // Stays 0 until the last page supplies the server's syncTime.
        var newLastSyncTime: Long = 0
        var pageToken: String? = null
        val pageSize = 50
        // lastSyncTime is always 0, so every call lists the document's pages from the start,
        // whatever was synced before.
        var requestBean: BatchRequest.Page = BatchRequest.Page(
                parentId = docServerId,
                lastSyncTime = 0,
                pageSize = pageSize,
                pageToken = pageToken,
                state = 0,
        )
        var httpResult = getPageService().listPages(requestBean)
        CloudLogger.logDebug("fetch pages result for $requestBean\nis\n$httpResult")
        var pageResult = httpResult.getOrNull()
        while (pageResult != null) {
            if (pageResult.items.isNotEmpty()) {
                // The save result is only logged; a false result does not stop paging or change
                // the return value.
                val ok = getPageRepository().savePages(pageResult.items)
                CloudLogger.logDebug("save cloud pages ok: $ok")
            }
            pageToken = pageResult.nextPageToken
            if (pageToken.isNullOrEmpty()) {
                // The returned time comes from the final page's syncTime, not from item update
                // times as in the directory and document loops.
                newLastSyncTime = pageResult.syncTime
                return DataResult.success(newLastSyncTime)
            }
            // have next pageToken
            requestBean = BatchRequest.Page(
                    parentId = docServerId,
                    lastSyncTime = 0,
                    pageSize = pageSize,
                    pageToken = pageToken,
                    state = 0,
            )
            httpResult = getPageService().listPages(requestBean)
            CloudLogger.logDebug("fetch pages result for $requestBean\nis\n$httpResult")
            // A null here ends the loop with a request error; pages already saved remain stored.
            pageResult = httpResult.getOrNull()
        }
        // network request error or bad format data
        return DataResult.failure(errorInfo = SyncErrors.getRequestError())
    }

    // endregion

    // region state

    fun getDeletedStateRepository(): DeleteStateRepo {
        // Both deleted-state methods store their results through this one repository.
        return DeleteStateRepo
    }

    // endregion

}
