/*
 * Reconciles leftover upload records in the temporary table with local sync bindings. invoke reads
 * every temp entry and drops those whose numeric local id already has a SyncInfo match. It then
 * keeps directory, document and page entries whose local rows still exist and whose server items
 * filterExistedInServer reports as not permanently deleted; detail entries follow their page.
 * Survivors become SyncInfo rows and the temp table is emptied. Server checks run in the order
 * dir, doc, page, and the first failure returns its error while leaving the temp table for a later
 * run.
 */
package com.lornera.app.cloud.usecase

import cloud.sync.DirectoryApi
import cloud.sync.DocumentApi
import cloud.sync.PageApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.toSyncError
import com.lornera.app.cloud.net.bean.DeleteCheckResult
import com.lornera.app.cloud.net.bean.DeleteItemResult
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.repository.CloudUploadResultRepo
import com.lornera.app.cloud.type.TableName
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.CloudUploadResult
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import app.common.ErrorInfo
import app.ext.flatMapChunks
import app.logger.CloudLogger

class ProcessUploadTempUseCase {
    // Keeps only the entries whose server items are not permanently deleted.
    private suspend fun filterExistedInServer(
        checkList: List<CloudUploadResult>,
        deleteCheckBlock: suspend (List<String>) -> HttpResult<DeleteCheckResult>
    ): DataResult<List<CloudUploadResult>> {
        // An empty list returns success without a network call, so a table kind with no candidates
        // costs no request.
        if (checkList.isEmpty()) return DataResult.success(emptyList())

        val serverIds = checkList.map { it.serverId }
        val result = deleteCheckBlock(serverIds)
        // A failed call is turned into a sync error through toSyncError; a success with no body
        // becomes serverDataError.
        if (result.isFailure()) return DataResult.error(result.toSyncError())

        val data = result.getOrNull()
            ?: return DataResult.error(SyncErrors.serverDataError)

        // Ids missing from the response count as gone: an entry survives only if its serverId is
        // listed with isPermanentDeleted false. Example: checking ids a and b where the reply
        // lists only a as alive keeps just the entries for a, including duplicates.
        val existservAliveIds = data.items.filterNot(DeleteItemResult::isPermanentDeleted).map(DeleteItemResult::id)
        val existservAliveList = checkList.filter { it.serverId in existservAliveIds }
        return DataResult.success(existservAliveList)
    }

    suspend operator fun invoke(): ErrorInfo {
        val tempList = tempRepository.getAll()
        CloudLogger.instance.logDebug("上传临时表查询到" + tempList.size + "条数据")
        // EMPTY is returned on success, so an empty temp table means nothing to do.
        if (tempList.isEmpty()) return ErrorInfo.EMPTY

        val detailIds = tempList.map {
            it.serverId
        }
        // Rows are fetched by the entries' serverId values, but the map is keyed by itemId and
        // probed with the parsed localId. An entry counts as unbound when its localId is numeric
        // and no fetched row carries that itemId. Entries with a non-numeric localId are discarded
        // here.
        val infoList = syncInfoDao.findByServerIds(detailIds)
        val serverId2InfoMap = infoList.associateBy { it.itemId }
        val unbindTempList = tempList.filter { it ->
            val localId = it.localId.toLongOrNull()
            localId != null && !serverId2InfoMap.containsKey(localId)
        }
        CloudLogger.instance.logDebug("未绑定数据：" + unbindTempList.size + "条")
        // When every entry is already bound, the leftovers are simply dropped.
        if (unbindTempList.isEmpty()) {
            return clearTempTable()
        }

        val tempDirList = unbindTempList.filter { it.tableName == TableName.DIR.value }
        val tempDocList = unbindTempList.filter {
            it.tableName == TableName.DOC.value
        }
        val tempPageList = unbindTempList.filter { it.tableName == TableName.PAGE.value }
        val tempDetailList = unbindTempList.filter { it.tableName== TableName.DETAIL.value }

        // Each table is queried only for ids that parse, so entries whose local row no longer
        // exists fall out here.
        val existDirList = flatMapChunks(tempDirList.mapNotNull { it.localId.toLongOrNull() }) {
            dirDao.findByIds(it)
        }
        val existDirIds = existDirList.map(OcrDirectory::id)

        val existDocList = flatMapChunks(tempDocList.mapNotNull { it.localId.toLongOrNull() }) {
            docDao.findByIds(it)
        }
        val existDocIds = existDocList.map(OcrDocument::id)

        val existPageList = flatMapChunks(tempPageList.mapNotNull { it.localId.toLongOrNull() }) {
            pageDao.findByIds(it)
        }
        val existPageIds = existPageList.map(OcrPage::id)

        // Details are looked up by detail id; their pageId ties them to surviving pages further
        // down.
        val existDetailList = flatMapChunks(tempDetailList.mapNotNull { it.localId.toLongOrNull() }) {
            detailDao.findByDetailIds(it)
        }

        // Detail ids are left out of this count, so the table is cleared when no directory,
        // document or page row remains, even if detail rows exist.
        val existLocalIds = existDirIds + existDocIds + existPageIds
        CloudLogger.instance.logDebug("本地查询到不包含detail的数据：" + existLocalIds.size + "条")
        if (existLocalIds.isEmpty()) return clearTempTable()

        val existServerDirList = tempDirList.filter { it.localId.toLongOrNull() in existDirIds }
        val serverExistedDirResult = filterExistedInServer(existServerDirList) {
            dirCloudService.isDirectoryDeleted(DeletedCheckRequest.Dir(it))
        }
        // Returning early skips clearTempTable, so the entries are tried again on a later run; the
        // !! relies on a non-error result carrying a value.
        if (serverExistedDirResult.isError) return serverExistedDirResult.errorOrNull()!!
        val shouldBindDirs = serverExistedDirResult.getOrNull()!!

        val existServerDocList = tempDocList.filter { it.localId.toLongOrNull() in existDocIds }
        val serverExistedDocResult = filterExistedInServer(existServerDocList) {
            docCloudService.isDocumentDeleted(DeletedCheckRequest.Doc(it))
        }
        if (serverExistedDocResult.isError) return serverExistedDocResult.errorOrNull()!!
        val shouldBindDocs = serverExistedDocResult.getOrNull()!!

        val existServerPageList = tempPageList.filter { it.localId.toLongOrNull() in existPageIds }
        val serverExistedPageResult = filterExistedInServer(existServerPageList) {
            pageCloudService.isPageDeleted(DeletedCheckRequest.Page(it))
        }
        if (serverExistedPageResult.isError) return serverExistedPageResult.errorOrNull()!!
        val shouldBindPages = serverExistedPageResult.getOrNull()!!

        val shouldBindPageIds = shouldBindPages.mapNotNull { it.localId.toLongOrNull() }
        // Details get no server check of their own: one is bound only if its row exists and its
        // pageId belongs to a page that passed the check. Example: if page 7 is reported
        // permanently deleted, detail 9 with pageId 7 is dropped.
        val shouldBindDetail = existDetailList.filter { it.pageId in shouldBindPageIds }
        val shouldBindDetailIds = shouldBindDetail.map(OcrPageDetail::id)
        val shouldBindDetails = tempDetailList.filter{ it.localId.toLongOrNull() in shouldBindDetailIds }

        val shoudBindData = shouldBindDirs + shouldBindDocs + shouldBindPages + shouldBindDetails
        if (shoudBindData.isEmpty()) return clearTempTable()

        // Each surviving entry becomes a SyncInfo that links the local itemId to the serverId,
        // carrying the entry's updateTime.
        val entityList = shoudBindData
            .mapNotNull { it.localId.toLongOrNull()?.let { localId ->
                SyncInfo(
                    itemId = localId,
                    serverId = it.serverId,
                    updateTime = it.updateTime
                )
            }}
        CloudLogger.instance.logDebug("上次遗留需要绑定" + entityList.size + "条数据")
        if (entityList.isEmpty()) return clearTempTable()
        return try {
            // The temp rows are removed only after insertAll succeeds, so a failed insert keeps
            // them; any Throwable maps to processUploadTempError.
            syncInfoDao.insertAll(entityList)
            tempRepository.removeAll()
            ErrorInfo.EMPTY
        } catch (ex: Throwable) {
            CloudLogger.instance.logError("上传临时表数据库处理异常： $ex")
            SyncErrors.processUploadTempError
        }
    }

    /**
     * These getters have no backing field, so every access calls createService or
     * ScannerDatabaseHolder.getInstance() again.
     */
    private val dirCloudService: DirectoryApi get() {
        return DirectoryApi.createService()
    }
    private val docCloudService: DocumentApi get() = DocumentApi.createService()
    private val pageCloudService: PageApi get() = PageApi.createService()
    private val detailDao: OcrPageDetailDao get() = ScannerDatabaseHolder.getInstance().detailDao()
    private val syncInfoDao: SyncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao()
    private val dirDao: OcrDirectoryDao get() = ScannerDatabaseHolder.getInstance().dirDao()
    private val docDao: OcrDocumentDao get() = ScannerDatabaseHolder.getInstance().docDao()
    private val pageDao: OcrPageDao get() = ScannerDatabaseHolder.getInstance().pageDao()
    private val tempRepository get() = CloudUploadResultRepo
    /**
     * Used on every path where nothing needs binding; a failure is logged and returned as
     * processUploadTempError instead of being thrown.
     */
    private fun clearTempTable(): ErrorInfo {
        return try {
            tempRepository.removeAll()
            ErrorInfo.EMPTY
        } catch (ex: Throwable) {
            CloudLogger.instance.logError("上传临时表数据库清理异常： $ex")
            SyncErrors.processUploadTempError
        }
    }
}
