/*
 * Builds the document lists the screens show, the documents in one folder and the recently opened
 * ones, by joining stored document rows with their sync records, the first page of each document
 * and the sync tasks now running. Both list methods follow the same path: load the rows, gather
 * their ids, fetch sync records and first pages in bulk by those ids, then map each row to a
 * domain object. The thumbnail, sync state and type fields are all worked out per row inside that
 * mapping.
 */
package com.lornera.app.domain.repository

import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.domain.entity.sortDocInfos
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DocName
import com.lornera.common.type.DocumentSort
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import app.cloud.sync.SyncItemId
import app.domain.converter.DocInfoConverter

object DocInfoRepo {
    private const val TAG = "DocInfoRepo"
    private val databaseName = ScannerDatabaseHolder.getInstance().pageDao.getTableName()
    val idColumn = "id"
    val docIdColumn = "docId"
    private val indexColumn = "\'index\'"

    /**
     * Each DAO getter reads the database holder again on every access instead of keeping a
     * reference.
     */
    private val dirDao get() = ScannerDatabaseHolder.getInstance().dirDao
    private val docDao get() = ScannerDatabaseHolder.getInstance().docDao
    private val pageDao get() = ScannerDatabaseHolder.getInstance().pageDao
    private val syncDao get() = ScannerDatabaseHolder.getInstance().syncDao

    /**
     * Returns null when no row has this id; otherwise the converter builds the DocInfo.
     */
    suspend fun findDocInfo(docId: Long): DocInfo? {
        return docDao.findById(docId)?.let { DocInfoConverter.toDocInfo(it) }
    }

    fun listDocsInDir(dirId: Long, sortType: DocumentSort = DocumentSort.MODIFY_TIME_TO_OLD): List<DocInfo> {
        // Each sort option maps to a sort column and a boolean that flips between the two
        // directions of that column; the list is sorted again in memory by sortDocInfos at the
        // end.
        val docsInDir =
            when (sortType) {
                DocumentSort.CREAT_TIME_TO_OLD -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "createTime", true)
                }

                DocumentSort.CREAT_TIME_TO_NEW -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "createTime", false)
                }

                DocumentSort.MODIFY_TIME_TO_OLD -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "lastModifiedTime", true)
                }

                DocumentSort.MODIFY_TIME_TO_NEW -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "lastModifiedTime", false)
                }

                DocumentSort.NAME_TO_Z -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "name", false)
                }

                DocumentSort.NAME_TO_A -> {
                    docDao.findByParentTempStateSorted(dirId, 0, 0, "name", true)
                }
            }
        val docIds = docsInDir.map { doc -> doc.id }
        val syncInfos = syncDao.findByItemIds(docIds)
        val syncInfoMap = syncInfos.associateBy { it.itemId }
        val pageFileMap = mapPagesByDocId(docIds)
        // The task list is read once, so every row in this call is checked against the same set of
        // running tasks.
        val allTasks = SyncTaskManager.allTasks

        return docsInDir.map {
            // Uses the first page's final image when ImageUtils.isImage accepts its path, otherwise the
            // thumbnail file. It stays null when neither exists.
            val spiFile = pageFileMap[it.id]?.finalImage?.path?.takeIf { p -> ImageUtils.isImage(p) } ?: it.thumbNetImage?.file
            val syncInfo = syncInfoMap[it.id]
            // A running task wins over the stored record: a document marked synchronized that also
            // has a task queued shows RUNNING_SYNC. A document with no sync record counts as
            // NOT_SYNC.
            val state =
                when {
                    allTasks.any { t -> t.syncItemId.isSameItem(SyncItemId(it.id)) } -> InfoSyncState.RUNNING_SYNC
                    syncInfo == null -> InfoSyncState.NOT_SYNC
                    syncInfo.isSynchronized -> InfoSyncState.ALREADY_SYNC
                    else -> InfoSyncState.NOT_SYNC
                }

            // docType and subType hold the name of an enum constant; a null value, or a name that
            // matches no constant, becomes unknown.
            DocInfo(
                id = it.id,
                name = DocName.of(it.name),
                docType = it.docType?.let { type -> OcrDocType.values().firstOrNull { v -> v.name == type } } ?: OcrDocType.unknown,
                subType = it.subType?.let { type -> OcrSubType.values().firstOrNull { v -> v.name == type } } ?: OcrSubType.unknown,
                pageCount = it.pageCount,
                createTime = it.createTime,
                lastModifiedTime = it.lastModifiedTime,
                thumbPath = spiFile,
                syncState = state
            )
        }.sortDocInfos(sortType)
    }

    /**
     * Works like listDocsInDir but reads the recent list from DBDocRepo, keeps its order with no
     * extra sort, and also fills the last check time.
     */
    suspend fun findLastCheckDocs(userId: Long): List<RecentlyDocInfo> {
        val lastCheckDocs = DBDocRepo.listRecentDocuments(userId = userId)
        val docIds = lastCheckDocs.map { doc -> doc.id }
        val syncInfos = syncDao.findByItemIds(docIds)
        val syncInfoMap = syncInfos.associateBy { it.itemId }
        val pageFileMap = mapPagesByDocId(docIds)
        val allTasks = SyncTaskManager.allTasks

        return lastCheckDocs.map {
            // Same thumbnail choice as in listDocsInDir: the first page's image if it is a valid
            // image, otherwise the thumbnail file.
            val spiFile = pageFileMap[it.id]?.finalImage?.path?.takeIf { p -> ImageUtils.isImage(p) } ?: it.thumbNetImage?.file
            val syncInfo = syncInfoMap[it.id]
            val state =
                when {
                    allTasks.any { t -> t.syncItemId.isSameItem(SyncItemId(it.id)) } -> InfoSyncState.RUNNING_SYNC
                    syncInfo == null -> InfoSyncState.NOT_SYNC
                    syncInfo.isSynchronized -> InfoSyncState.ALREADY_SYNC
                    else -> InfoSyncState.NOT_SYNC
                }
            RecentlyDocInfo(
                id = it.id,
                name = DocName.of(it.name),
                docType = it.docType?.let { type -> OcrDocType.values().firstOrNull { v -> v.name == type } } ?: OcrDocType.unknown,
                subType = it.subType?.let { type -> OcrSubType.values().firstOrNull { v -> v.name == type } } ?: OcrSubType.unknown,
                pageCount = it.pageCount,
                createTime = it.createTime,
                lastCheckTime = it.lastCheckTime,
                modifyTime = it.lastModifiedTime,
                spiFile = spiFile,
                syncInfo = state
            )
        }
    }

    /**
     * Runs one DAO query per document id, so the cost grows with the list size. Documents with no
     * first page get no entry, so lookups for them return null and the callers fall back to the
     * thumbnail.
     */
    private fun mapPagesByDocId(docIds: List<Long>): Map<Long, OcrPage> {
        val map = mutableMapOf<Long, OcrPage>()
        for (docId in docIds) {
            pageDao.findFirstByDoc(docId)?.let {
                map[docId] = it
            }
        }
        return map
    }
}
