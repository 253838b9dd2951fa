/*
 * Downloads one cloud document into the local database. execute fetches the document by server id,
 * stores it through CloudDocRepo and fetches its pages through ServerDataHelper. It then hands off
 * to toLocalDoc, which builds an OcrDocument, downloads its thumbnail, gathers pages and page
 * details, and writes everything in one transaction. Each step returns its ErrorInfo early on
 * failure, and ErrorInfo.EMPTY means success.
 */
package com.lornera.app.cloud.executor

import cloud.sync.DocumentApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.converter.CloudDocType
import com.lornera.app.cloud.converter.CloudSubType
import com.lornera.app.cloud.helper.PageHelper
import com.lornera.app.cloud.helper.ServerDataHelper
import com.lornera.app.cloud.repository.CloudDocRepo
import com.lornera.app.cloud.service.CloudImageService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.type.DataResult
import app.common.ErrorInfo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudDoc
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.logger.CloudLogger
import networkresult.toErrorState

class DocDownExecutor : TaskExecutor {
    /**
     * These are getter properties, so the service or DAO is looked up again on every access
     * instead of being held by the executor.
     */
    val remoteDocApi get() = DocumentApi.createService()
    val cloudDocRepo get() = CloudDocRepo
    val pageDetailRepo get() = ScannerDatabaseHolder.getInstance().cloudDetailDao()
    val cloudPageRepo get() = ScannerDatabaseHolder.getInstance().cloudPageDao()
    private val directoryDao get() = ScannerDatabaseHolder.getInstance().directoryDao()
    private val documentDao get() = ScannerDatabaseHolder.getInstance().documentDao()
    private val pageDao get() = ScannerDatabaseHolder.getInstance().pageDao()
    private val pageDetailDao get() = ScannerDatabaseHolder.getInstance().pageDetailDao()
    private val syncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    override suspend fun execute(task: SyncTask): ErrorInfo {
        val serverId = task.syncItemId.serverId ?: return SyncErrors.getItemServerIdNullError()
        val resp = remoteDocApi.getDocument(serverId)
        if (resp.isFailure()) return resp.toErrorState()
        val serverDoc = resp.getOrNull() ?: return SyncErrors.getServerDataError()
        // The cloud copy must be stored before the page fetch, because toLocalDoc reads the
        // document back from cloudDocRepo rather than using serverDoc.
        if (!cloudDocRepo.saveDocs(listOf(serverDoc))) return SyncErrors.getDbOperationError()
        // The server document's id is the key that both the page fetch and toLocalDoc use to find
        // the cached cloud rows.
        val localDocId = serverDoc.id!!
        val pagesResult = ServerDataHelper.fetchPages(localDocId)
        if (pagesResult.isError) return pagesResult.errorOrNull()!!
        return toLocalDoc(localDocId, task.taskType)
    }

    suspend fun toLocalDoc(serverId: String, taskType: Int): ErrorInfo {
        val doc = cloudDocRepo.getDoc(serverId) ?: return SyncErrors.getDbOperationError()
        val loginData = LoginRepo.getLoginResult() ?: return SyncErrors.getAnonymousError()
        val userId = loginData.localUserId
        // Task type 1 places the document under parent -4000. Any other type maps the cloud
        // parentDirId to a local directory through its sync record. If that directory is missing,
        // it falls back to DBDirRepo.findDirById(userId).
        val document: OcrDocument = if (taskType == 1) {
            createLocalDocument(doc, userId)
        } else {
            val folderSync = syncInfoDao.findByServerId(doc.parentDirId)
                ?: return SyncErrors.getDbOperationError()
            val folder = directoryDao.findById(folderSync.itemId)
                ?: DBDirRepo.findDirById(userId)
                ?: return SyncErrors.getDbOperationError()
            createDocumentInDir(doc, userId, folder.id)
        }
        val pages = ArrayList<OcrPage>()
        val details = ArrayList<OcrPageDetail>()
        val syncInfoList = ArrayList<SyncInfo>()
        val serverPages = cloudPageRepo.findByDocId(doc.id)
        for (p in serverPages) {
            // A single page without an origin or final image aborts the whole download before any
            // file is fetched or any row is written.
            if (p.originImage.isEmpty() || p.finalImage.isEmpty()) return SyncErrors.getPageDataError()
        }
        val thumbNet = document.thumbNetImage ?: return SyncErrors.getDocThumbImageError()
        val thumbUrl = thumbNet.url ?: return SyncErrors.getDocThumbImageError()
        // The timestamp and UUID give each download a distinct file, in the form
        // <cache>/cloud_<time>_<uuid>.jpg.
        val thumbPath = FileUtils.getImportCachePath() +
                "/cloud_" + TimeUtils.nowInNumberOnly() + "_" + UuidUtils.getUUID() + ".jpg"
        val imageResult: ErrorInfo = CloudImageService.downloadFile(thumbPath, thumbUrl)
        if (!imageResult.isSuccess) return imageResult
        // The thumbnail now records the local file path alongside the original URL, replacing the
        // URL-only NetFile set at creation.
        document.thumbNetImage = NetFile(thumbPath, thumbUrl)
        // Each cloud page is bundled with its own detail rows so the helper can build local page
        // and detail entities tied to document.id.
        val pageBundles = ArrayList<PageHelper.PageAggregateParam>(serverPages.size)
        for (cp in serverPages) {
            val cpDetails = pageDetailRepo.findByPageId(cp.id)
            pageBundles.add(PageHelper.PageAggregateParam(cp, cpDetails, null))
        }
        val result = PageHelper.getServerOnlyPageAggregate(pageBundles, document.id)
        if (result.isError) return result.errorOrNull()!!
        // Errors have already returned, so this block only unpacks each page and its details
        // together with their sync records.
        if (result.isSuccess) {
            for (bundle in result.getOrNull()!!) {
                pages.add(bundle.page.page)
                syncInfoList.add(bundle.page.syncInfo)
                for (d in bundle.details) {
                    details.add(d.detail)
                    syncInfoList.add(d.syncInfo)
                }
            }
        }
        // The page count comes from the aggregated pages, so it matches exactly what gets
        // inserted.
        document.pageCount = pages.size
        // This sync record links the new local document id to its server id, using the cloud
        // updateTime.
        syncInfoList.add(SyncInfo(document.id, serverId, doc.updateTime))
        // Indexes are renumbered in aggregate order, so three pages become 0, 1 and 2 whatever
        // indexes they had before.
        for (i in pages.indices) {
            pages[i].index = i
        }
        // The four inserts run in one transaction, so a failure leaves no partial document.
        // runCatching turns any thrown exception into a failed result instead of letting it
        // propagate.
        val saveResult = runCatching {
            ScannerDatabaseHolder.getInstance().runInTransaction {
                documentDao.insertOne(document)
                pageDao.insertAll(pages)
                pageDetailDao.insertAll(details)
                syncInfoDao.insertAll(syncInfoList)
            }
        }
        if (saveResult.isSuccess) {
            // 下载完成，直接删除云同步记录
            cloudDocRepo.deleteDoc(doc)
        }
        // The exception is only logged. The caller receives a generic database error.
        saveResult.exceptionOrNull()?.let {
            CloudLogger.logError(it.toString())
        }
        return if (saveResult.isSuccess) ErrorInfo.EMPTY else SyncErrors.getDbOperationError()
    }

    /**
     * Creates a new local document with a fresh local id and the cloud document's name, type and
     * times. The thumbnail holds only the cloud URL until toLocalDoc downloads it.
     */
    fun createLocalDocument(doc: CloudDoc, localUserId: Long): OcrDocument {
        return OcrDocument(
            id = UuidUtils.getUuidHashCode(),
            parentId = -4000L,
            name = doc.name,
            createTime = doc.createTime,
            lastModifiedTime = doc.updateTime,
            lastCheckTime = doc.updateTime,
            userId = localUserId,
            docType = CloudDocType.toLocalDocType(doc.docType),
            subType = CloudSubType.toLocalSubType(doc.subType),
            thumbNetImage = NetFile.net(doc.thumbnailUrl)
        )
    }

    /**
     * Identical to createLocalDocument except that the parent is the given directory id instead of
     * -4000.
     */
    fun createDocumentInDir(doc: CloudDoc, localUserId: Long, parentDirId: Long): OcrDocument {
        return OcrDocument(
            id = UuidUtils.getUuidHashCode(),
            parentId = parentDirId,
            name = doc.name,
            createTime = doc.createTime,
            lastModifiedTime = doc.updateTime,
            lastCheckTime = doc.updateTime,
            userId = localUserId,
            docType = CloudDocType.toLocalDocType(doc.docType),
            subType = CloudSubType.toLocalSubType(doc.subType),
            thumbNetImage = NetFile.net(doc.thumbnailUrl)
        )
    }
}
