package com.lornera.app.cloud.service

import app.cloud.sync.SyncItemId
import app.common.ErrorInfo
import cloud.sync.DirectoryApi
import cloud.sync.DocumentApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.RecoverRequest
import com.lornera.app.cloud.toSyncError
import com.lornera.app.views.cloud.model.bean.RecycledItem
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.common.utils.TimeUtils
import ocr.state.setDirectoryDefault
import ocr.state.setDocumentDefault

/**
 * Brings items out of the recycle bin. A local item goes back to the default state and its sync
 * record is marked unsynchronised, so the next sync takes the change up; an item that only the
 * cloud holds is recovered on the server.
 */
object RecyclerService {

    private val dirApi by lazy { DirectoryApi.createService() }
    private val docApi by lazy { DocumentApi.createService() }

    /**
     * Stops at the first failure and returns its error; progress reports (done, total) from (0, total) on.
     */
    suspend fun recover(items: List<RecycledItem>, progress: (Int, Int) -> Unit): ErrorInfo {
        progress(0, items.size)
        items.forEachIndexed { index, item ->
            val err = if (item.isDir) recoverDir(item.asDir!!.id) else recoverDoc(item.asDoc!!.id)
            if (!err.isSuccess) return err
            progress(index + 1, items.size)
        }
        return SyncErrors.success
    }

    private suspend fun recoverDir(id: SyncItemId): ErrorInfo {
        val localId = id.localId ?: return dirApi.recoverDirectory(RecoverRequest(mutableListOf(id.serverId!!))).toSyncError()
        val db = ScannerDatabaseHolder.getInstance()
        return runCatching {
            db.runInTransaction {
                val dir = db.ocrDirectoryDao().findById(localId) ?: return@runInTransaction
                dir.setDirectoryDefault()
                dir.lastModifiedTime = TimeUtils.now()
                db.ocrDirectoryDao().insertOne(dir)
                markUnsynchronized(localId)
                db.ocrDocumentDao().findByParent(localId).forEach { recoverLocalDoc(it.id) }
            }
        }.fold({ SyncErrors.success }, { SyncErrors.dbOperationError })
    }

    private suspend fun recoverDoc(id: SyncItemId): ErrorInfo {
        val localId = id.localId ?: return docApi.recoverDocument(RecoverRequest(mutableListOf(id.serverId!!))).toSyncError()
        return runCatching {
            ScannerDatabaseHolder.getInstance().runInTransaction { recoverLocalDoc(localId) }
        }.fold({ SyncErrors.success }, { SyncErrors.dbOperationError })
    }

    private fun recoverLocalDoc(docId: Long) {
        val docDao = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
        val doc = docDao.findById(docId) ?: return
        doc.setDocumentDefault()
        doc.lastModifiedTime = TimeUtils.now()
        docDao.insertOne(doc)
        markUnsynchronized(docId)
    }

    private fun markUnsynchronized(itemId: Long) {
        val syncInfoDao = ScannerDatabaseHolder.getInstance().syncInfoDao()
        val info = syncInfoDao.findByItemId(itemId) ?: return
        info.isSynchronized = false
        syncInfoDao.insertOne(info)
    }
}
