/*
 * Links local OCR documents to their cloud sync records. It records a finished upload, builds
 * request beans for upload, and lists a folder's documents together with their sync records. The
 * DAOs are read from the database holder on every access. A document bean can only be built once
 * its parent directory has a SyncInfo carrying a server id, so directories have to be synced
 * before their documents.
 */
package com.lornera.app.cloud.service

import com.lornera.app.cloud.converter.CloudDocType
import com.lornera.app.cloud.converter.CloudSubType
import com.lornera.app.cloud.net.bean.DocBean
import com.lornera.app.cloud.repository.CardPackBindRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.type.DocumentSort
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import ocr.state.isDocumentDefault
import ocr.state.isDocumentDeleted
import ocr.state.isDocumentRecycled

/**
 * 文档同步元数据服务。
 */
object DocService {

    val cloudRepository: CardPackBindRepo get() = CardPackBindRepo

    /**
     * Each access goes back to ScannerDatabaseHolder.getInstance() instead of keeping a reference
     * in the object.
     */
    val ocrDocumentDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao

    val ocrDirectoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao

    val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao

    /**
     * 同步完成后写入 SyncInfo（已有记录置 synchronized=true，否则新建），并把 Doc 的 lastModifiedTime 对齐到服务端时间。
     */
    fun markSynced(localId: String, serverId: String, serverUpdateTime: Long): Boolean {
        // A local id that is not a number, such as "abc", returns false before any database read.
        val id = localId.toLongOrNull() ?: return false
        val doc = ocrDocumentDao.findById(id) ?: return false
        // This change is held only in memory until the document is written again inside the try
        // block.
        doc.lastModifiedTime = serverUpdateTime
        // An existing record keeps its other fields and only has its serverId and synchronized
        // flag replaced; otherwise a new record is built from the item id, server id and server
        // time.
        val syncInfo = syncInfoDao.findByItemId(id)?.apply {
            this.serverId = serverId
            isSynchronized = true
        } ?: SyncInfo(id, serverId, serverUpdateTime)
        // An exception from either insert returns false, and if the document insert fails the
        // SyncInfo written just before it stays in place.
        return try {
            syncInfoDao.insertOne(syncInfo)
            ocrDocumentDao.insertOne(doc)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 本地 Doc → 云端 DocBean（用于构造请求体）。
     *
     * [cardPackLocalId]：
     *   - taskType==1：通过 [CardPackRepo] 按当前登录用户取对应的服务端 id
     *   - 其他：按 [OcrDocument.parentId] 查父目录（找不到时取用户的根目录），
     *     该目录 [SyncInfo.serverId] 即所需 id
     */
    suspend fun convertDBDocToDocBean(
        doc: OcrDocument,
        taskType: Int,
    ): DocBean? {
        // Without a logged-in user no bean is built.
        val userId = LoginRepo.loginResult?.localUserId ?: return null
        val cardPackLocalId = if (taskType == 1) {
            cloudRepository.getServerCardPackDirId(userId) ?: return null
        } else {
            val parentDirId = doc.parentId
            // When the parent directory no longer exists, the user's root directory is found or
            // created and used instead.
            val dir = ocrDirectoryDao.findById(parentDirId) ?: run {
                val user = LoginRepo.loginResult
                if (user != null) DBDirRepo.findOrCreateRootDir(user.localUserId) else null
            } ?: return null
            // A directory with no sync record or no server id stops the conversion with null.
            syncInfoDao.findByItemId(dir.id)?.serverId ?: return null
        }
        val docSyncInfo = syncInfoDao.findByItemId(doc.id)
        // The checks run in order, so the first match wins: default gives 10, recycled gives 11,
        // deleted gives 12, and any other state sends null.
        val markerFlag = when {
            doc.isDocumentDefault() -> 10
            doc.isDocumentRecycled() -> 11
            doc.isDocumentDeleted() -> 12
            else -> null
        }
        // id stays null for a document that has never been synced, and lastModifiedTime fills both
        // time fields.
        return DocBean(
            localId = doc.id.toString(),
            id = docSyncInfo?.serverId,
            dirId = cardPackLocalId,
            name = doc.name,
            createTime = doc.createTime,
            lastModifiedTime = doc.lastModifiedTime,
            docType = CloudDocType.fromValue(doc.docType),
            subType = CloudSubType.fromValue(doc.subType),
            processType = doc.processType,
            updateTime = doc.lastModifiedTime,
            thumbnailUrl = null,
            state = markerFlag,
        )
    }

    fun listDocsWithSyncInfo(localParentId: Long): List<Pair<OcrDocument, SyncInfo?>> {
        // Every branch asks for temp flag 0, and the final argument is true for the newest-first
        // and Z-to-A orders.
        val order = when (UserBehaviorSetting.documentSort) {
            DocumentSort.CREAT_TIME_TO_OLD -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "createTime", true)
            DocumentSort.CREAT_TIME_TO_NEW -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "createTime", false)
            DocumentSort.MODIFY_TIME_TO_OLD -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "lastModifiedTime", true)
            DocumentSort.MODIFY_TIME_TO_NEW -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "lastModifiedTime", false)
            DocumentSort.NAME_TO_Z -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "name", false)
            DocumentSort.NAME_TO_A -> ocrDocumentDao.findByParentTempSorted(localParentId, 0, "name", true)
        }
        // One SyncInfo lookup runs per document, and documents that were never synced are paired
        // with null.
        return order.map { doc ->
            val info = syncInfoDao.findByItemId(doc.id)
            doc to info
        }
    }
}
