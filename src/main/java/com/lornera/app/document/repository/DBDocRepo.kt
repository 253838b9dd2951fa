/*
 * Reads and writes OCR documents through DAOs fetched from the shared database holder on every
 * call, so this object keeps no state of its own. Queries select documents by folder, user or
 * recent checks. Writes stamp lastModifiedTime and lastCheckTime with the current time before
 * inserting. upsertDocument also removes the document's DocAdCache entry and, for a row that
 * already exists, clears the isSynchronized flag on its sync record. A Throwable from the document
 * insert or delete comes back as false instead of being thrown.
 */
package com.lornera.app.document.repository

import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.doc.entity.OcrDocument
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import ocr.state.isDocumentDefault

object DBDocRepo {
    const val TAG = "DBDocRepo"

    /**
     * The DAO is looked up again on each call, so every method here reaches the database through
     * the holder's current instance.
     */
    fun getDocDao(): OcrDocumentDao {
        return ScannerDatabaseHolder.getInstance().documentDao()
    }

    fun getDirDao(): OcrDirectoryDao {
        return ScannerDatabaseHolder.getInstance().directoryDao()
    }

    fun getSyncInfoDao(): SyncInfoDao {
        return ScannerDatabaseHolder.getInstance().syncInfoDao()
    }

    suspend fun getDocument(id: Long): OcrDocument? {
        return queryDocument(id)
    }

    suspend fun queryDocument(id: Long): OcrDocument? {
        return getDocDao().findById(id)
    }

    /**
     * Returns null both when no row exists and when the row has another userId, so callers cannot
     * tell the two apart.
     */
    suspend fun queryDocumentForUser(id: Long, userId: Long): OcrDocument? {
        return getDocDao().findById(id)?.takeIf { it.userId == userId }
    }

    // The order comes from the stored user preference; sortType is not used.
    suspend fun listDocuments(dirId: Long, sortType: DocumentSort = DocumentSort.MODIFY_TIME_TO_OLD): List<OcrDocument> {
        // Each branch maps the preference to a column name and a boolean for the DAO, always with
        // state 0. For example, NAME_TO_Z passes "name" and false. Because the when is an
        // exhaustive expression over the enum, a new DocumentSort value stops compilation until it
        // gets a branch here.
        val sort = UserBehaviorSetting.documentSort
        return when (sort) {
            DocumentSort.CREAT_TIME_TO_OLD -> {
                getDocDao().findByParentTempSorted(dirId, 0, "createTime", true)
            }
            DocumentSort.CREAT_TIME_TO_NEW -> {
                getDocDao().findByParentTempSorted(dirId, 0, "createTime", false)
            }
            DocumentSort.MODIFY_TIME_TO_OLD -> {
                getDocDao().findByParentTempSorted(dirId, 0, "lastModifiedTime", true)
            }
            DocumentSort.MODIFY_TIME_TO_NEW -> {
                getDocDao().findByParentTempSorted(dirId, 0, "lastModifiedTime", false)
            }
            DocumentSort.NAME_TO_Z -> {
                getDocDao().findByParentTempSorted(dirId, 0, "name", false)
            }
            DocumentSort.NAME_TO_A -> {
                getDocDao().findByParentTempSorted(dirId, 0, "name", true)
            }
        }.filter { it.isDocumentDefault() }
    }

    suspend fun listRecentDocuments(userId: Long): List<OcrDocument> {
        val recentlyChecked = getDocDao().findRecentlyChecked(userId)
        val result = mutableListOf<OcrDocument>()
        // Keeps at most 15 documents whose folder still exists.
        for (doc in recentlyChecked) {
            // Costs one directory lookup per candidate, in the order the DAO returns them. A
            // document whose parent lookup with state 0 gives null is skipped and not counted.
            if (getDirDao().findByIdAndState(doc.parentId, 0) != null) {
                result.add(doc)
            }
            // The size check runs after adding, so 20 candidates in live folders yield exactly 15.
            if (result.size >= 15) {
                break
            }
        }
        return result
    }

    suspend fun listChildren(id: Long): List<OcrDocument> {
        return getDocDao().findByUser(id)
    }

    suspend fun listOwnedDocs(userId: Long): List<OcrDocument> {
        return getDocDao().findInFolder4000(userId)
    }

    suspend fun listSharedDocs(userId: Long): List<OcrDocument> {
        return getDocDao().findInFolder5000(userId)
    }

    suspend fun countDocuments(dirId: Long): Int {
        // Loads every row in the folder and counts in memory only those passing isDocumentDefault.
        return getDocDao().findByParent(dirId).count {
            it.isDocumentDefault()
        }
    }

    /**
     * Writes the document exactly as given, with no timestamp stamping, cache removal or sync flag
     * change, unlike upsertDocument.
     */
    fun updateDocument(doc: OcrDocument): Boolean {
        return try {
            getDocDao().insertOne(doc)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    suspend fun upsertDocument(doc: OcrDocument): Boolean {
        // The cache entry is dropped before the existence check, so it is gone even when the later
        // insert fails.
        DocAdCache.removeDocAdEntry(doc.id)
        if (getDocDao().findById(doc.id) == null) {
            doc.lastModifiedTime = TimeUtils.now()
            doc.lastCheckTime = doc.lastModifiedTime
            return try {
                getDocDao().insertOne(doc)
                true
            } catch (ex: Throwable) {
                false
            }
        } else {
            doc.lastModifiedTime = TimeUtils.now()
            doc.lastCheckTime = doc.lastModifiedTime
            // This sync update runs before the document insert and outside the try, so a throw
            // here propagates to the caller. If the document insert then fails, the record is
            // already marked unsynchronized.
            val syncEntry = getSyncInfoDao().findByItemId(doc.id)
            if (syncEntry != null) {
                syncEntry.isSynchronized = false
                getSyncInfoDao().insertOne(syncEntry)
            }
            return try {
                getDocDao().insertOne(doc)
                true
            } catch (ex: Throwable) {
                false
            }
        }
    }

    suspend fun saveDocuments(docs: List<OcrDocument>): Boolean {
        // One timestamp is shared by the whole batch. Neither the ad cache nor sync records are
        // touched.
        val currentTime = TimeUtils.now()
        docs.forEach {
            it.lastModifiedTime = currentTime
            it.lastCheckTime = it.lastModifiedTime
        }
        return try {
            getDocDao().insertAll(docs)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    suspend fun save(doc: OcrDocument): Boolean {
        return upsertDocument(doc)
    }

    suspend fun deleteTemp(docId: Long, exceptImages: List<String> = emptyList()): Boolean {
        return try {
            // A missing temp document counts as success.
            val doc = getDocDao().findTempById(docId) ?: return true
            DBDocService.deleteSyncTemp(doc, exceptImages)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    suspend fun delete(doc: OcrDocument): Boolean {
        return try {
            getDocDao().delete(doc)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    suspend fun deleteAllTemp(): Boolean {
        return try {
            // A throw on any document stops the loop and returns false, and documents already
            // deleted stay deleted.
            getDocDao().findTempDocuments().forEach {
                DBDocService.deleteSyncTemp(it)
            }
            true
        } catch (ex: Throwable) {
            false
        }
    }
}
