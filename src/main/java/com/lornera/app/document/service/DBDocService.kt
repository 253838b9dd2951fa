/*
 * Keeps document rows, their sync-info rows, page rows and thumbnail files consistent for
 * deleting, moving, renaming and sync checks. Recycling and move operations set the document's
 * times and clear the isSynchronized flag on any sync-info row, so those changes register as
 * unsynced. markDocDelete removes a document outright when it has no sync info and otherwise keeps
 * a deleted-state row. Permanent deletion removes the document row, then the thumbnail file, then
 * each page through DBPageService.
 */
package com.lornera.app.document.service

import com.blankj.utilcode.util.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.getScannerDatabaseInstance
import com.lornera.lib_database.type.OcrDocType
import doc.dao.OcrDocumentDao
import doc.dao.OcrPageDao
import app.ext.flatMapChunks
import app.logger.CloudLogger
import ocr.state.setDocumentDeleted
import ocr.state.setDocumentRecycled

/**
 * 文档数据库操作服务（协程版）
 */
object DBDocService {
    /**
     * Returns the object itself, so callers using instance and callers using DBDocService reach
     * the same state.
     */
    val instance: DBDocService
        get() = this


    /**
     * Each access asks getScannerDatabaseInstance() again, so no DAO reference is cached in this
     * object.
     */
    private val docDao: OcrDocumentDao get() = getScannerDatabaseInstance().ocrDocumentDao()
    val pageDao: OcrPageDao get() = getScannerDatabaseInstance().ocrPageDao()
    val pageService: DBPageService get() = DBPageService
    val syncInfoDao: SyncInfoDao get() = getScannerDatabaseInstance().syncInfoDao()

    suspend fun queryDocsByName(id: Long, parentId: Long, name: String): List<OcrDocument> {
        // The DAO takes its arguments in the order id, name, parentId, which differs from this
        // method's parameter order.
        return docDao.findDuplicateName(id, name, parentId)
    }


    suspend fun existsDocWithName(parentId: Long, name: String, selfId: Long): Boolean {
        return docDao.findDuplicateName(selfId, name, parentId).isNotEmpty()
    }

    suspend fun existsNameInDir(parentId: Long, name: String): Boolean {
        return docDao.findByNameAndParent(name, parentId).isNotEmpty()
    }

    suspend fun existsNameInDirExcluding(parentId: Long, name: String, docId: Long, lastDocId: Long): Boolean {
        return docDao.findDuplicateNameExcludingIds(docId, lastDocId, name, parentId).isNotEmpty()
    }

    suspend fun moveDocuments(ocrDocuments: MutableList<OcrDocument>, dstListId: Long): Boolean {
        return moveDocumentsAndSync(ocrDocuments, dstListId)
    }

    suspend fun delete(doc: OcrDocument): Boolean {
        val now = TimeUtils.now()
        return runCatching {
            // The sync-info write happens before the document write, so if docDao.insertOne
            // throws, the flag is already cleared but the result is false.
            val syncInfo = syncInfoDao.findByItemId(doc.id)
            if (syncInfo != null) {
                syncInfo.isSynchronized = false
                syncInfoDao.insertOne(syncInfo)
            }
            doc.setDocumentRecycled()
            doc.lastModifiedTime = now
            docDao.insertOne(doc)
        }.isSuccess
    }

    suspend fun markDelete(docIds: List<Long>): Boolean {
        // all stops at the first document whose mark returns false, so documents after it are not
        // processed.
        return docIds.flatMapChunks { docDao.findByIds(it) }.all { markDocDelete(it) }
    }

    /**
     * 标记删除：没有同步信息时直接物理删除；否则标记为“已删除”并写回。
     */
    suspend fun markDocDelete(doc: OcrDocument): Boolean {
        // These sync-info calls are outside runCatching, so an exception here propagates instead
        // of returning false.
        val syncInfo = syncInfoDao.findByItemId(doc.id)
        if (syncInfo == null) {
            // 没有同步信息，直接物理删除
            return deletePermanent(doc)
        }

        syncInfo.isSynchronized = false
        syncInfoDao.insertOne(syncInfo)

        doc.setDocumentDeleted()
        doc.lastModifiedTime = TimeUtils.now()

        return runCatching {
            docDao.insertOne(doc)
        }.isSuccess
    }

    suspend fun deleteSyncTemp(doc: OcrDocument, exceptImages: List<String> = emptyList()): Boolean {
        return runCatching {
            // Pages are still found after the row is gone because the lookup uses doc.id, and each
            // page gets the same exceptImages list.
            docDao.delete(doc)
            val pages = pageDao.findByDoc(doc.id)
            pages.forEach { DBPageService.deleteSyncTemp(it, exceptImages) }
        }.isSuccess
    }

    // ----------------- 删除相关 -----------------

    suspend fun delete(docId: Long): Boolean {
        // An id with no stored document counts as success.
        val doc = docDao.findById(docId) ?: return true
        return delete(doc)
    }

    /**
     * 永久删除（不进入“已删除”状态，直接删除缓存与本地引用）
     */
    suspend fun deletePermanent(doc: OcrDocument): Boolean {
        return runCatching {
            // The row is deleted first, so if a later step throws, the result is false and the
            // remaining pages stay.
            docDao.delete(doc)
            // 删除缩略图
            deleteThumbnail(doc)
            // 删除所有页
            pageDao.findByDoc(doc.id).forEach { pageService.deletePermanent(it) }
        }.isSuccess
    }


    /**
     * 批量永久删除
     */
    suspend fun deletePermanent(docIds: List<Long>): Boolean {
        return docIds.flatMapChunks { docDao.findByIds(it) }.all { deletePermanent(it) }
    }

    // ----------------- 工具方法 -----------------

    private fun deleteThumbnail(doc: OcrDocument) {
        // 删除缩略图
        val tNetImage: List<String?> = listOf(doc.thumbNetImage?.file)
        // Only thumbNetImage's file is removed, and a null file is skipped.
        tNetImage.filterNotNull().forEach { apply ->
            FileUtils.delete(apply)
        }
    }

    // ----------------- 业务扩展 -----------------

    /**
     * 移动文档：设置新的父目录与时间，同步标记为未完成，返回是否成功
     */
    @JvmStatic
    suspend fun moveDocumentsAndSync(docs: List<OcrDocument>, dstDocId: Long): Boolean {
        val now = TimeUtils.now()
        docs.forEach {
            it.parentId = dstDocId
            it.lastModifiedTime = now
            it.lastCheckTime = now
        }

        // Documents without a sync-info row are skipped, so only existing rows are reset and
        // written back.
        val infos = docs.mapNotNull { doc -> syncInfoDao.findByItemId(doc.id) }
        infos.forEach { it.isSynchronized = false }

        return runCatching {
            docDao.insertAll(docs)
            // A throw here returns false after the moved documents were already written.
            syncInfoDao.insertAll(infos)
        }.isSuccess
    }

    suspend fun updateDocument(latestDoc: OcrDocument): Boolean {
        // Only lastCheckTime is refreshed, unlike the move path, which also sets lastModifiedTime.
        latestDoc.lastCheckTime = TimeUtils.now()
        return runCatching {
            docDao.insertOne(latestDoc)
        }.isSuccess
    }

    suspend fun uniqueDocName(parentId: Long, name: String, excludeDocId: Long): String {
        // An empty name is returned unchanged, without any suffix.
        if (name.isEmpty()) return name
        val siblings = docDao.findSiblingsExcludingId(excludeDocId, parentId)
        if (siblings.isEmpty()) return name
        val existing = siblings.map { it.name }
        var cur = name
        var i = 1
        // The suffix is always added to the original name: with siblings "Scan" and "Scan(1)", the
        // loop tries "Scan(1)" and returns "Scan(2)".
        while (cur in existing) {
            cur = "$name(${i++})"
        }
        return cur
    }

    suspend fun hasUnSyncDocs(userId: Long): Boolean {
        CloudLogger.logDebug("[hasUnSyncDocs] userId: $userId")
        // ID-photo documents are excluded by comparing docType with the enum constant's name.
        val unSyncDocs = docDao.findByUser(userId).filterNot { it.docType == OcrDocType.idPhoto.name }
        return unSyncDocs.any { isNotSynced(it) }
    }

    fun isNotSynced(doc: OcrDocument): Boolean {
        val syncInfo = syncInfoDao.findByItemId(doc.id)
        // A document with no sync-info row counts as not synced.
        return syncInfo?.isSynchronized != true
    }

}
