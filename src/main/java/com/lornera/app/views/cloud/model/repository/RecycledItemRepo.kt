package com.lornera.app.views.cloud.model.repository

import app.common.ErrorInfo
import cloud.sync.DirectoryApi
import cloud.sync.DocumentApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.toSyncError
import com.lornera.app.document.service.DBDirService
import com.lornera.app.document.service.DBDocService
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.views.cloud.model.bean.RecycledItem
import com.lornera.app.views.cloud.model.converter.RecycledItemConverter
import com.lornera.common.type.DataResult
import com.lornera.lib_database.ScannerDatabaseHolder
import ocr.state.STATE_RECYCLED

/**
 * The recycle bin's items: the user's recycled local folders and documents (a document inside a
 * recycled folder goes with its folder), then what the cloud holds in its recycle bin that isn't
 * here already. The cloud is asked only when someone is signed in.
 */
object RecycledItemRepo {

    private val dirApi by lazy { DirectoryApi.createService() }
    private val docApi by lazy { DocumentApi.createService() }

    suspend fun getAll(): DataResult<List<RecycledItem>> {
        val db = ScannerDatabaseHolder.getInstance()
        val login = LoginRepo.getLoginResult()
        val userId = login?.localUserId ?: 0L
        val items = mutableListOf<RecycledItem>()
        val dirs = db.ocrDirectoryDao().findByUserAndState(userId, STATE_RECYCLED)
        val dirIds = dirs.map { it.id }.toSet()
        dirs.forEach { dir ->
            items.add(RecycledItemConverter.toRecycledItem(dir, db.ocrDocumentDao().findByParent(dir.id).size, db.syncInfoDao().findByItemId(dir.id)))
        }
        db.ocrDocumentDao().findByUserAndState(userId, STATE_RECYCLED).filter { it.parentId !in dirIds }.forEach { doc ->
            val firstPage = db.ocrPageDao().findByDoc(doc.id).minByOrNull { it.index }
            items.add(RecycledItemConverter.toRecycledItem(doc, firstPage, db.syncInfoDao().findByItemId(doc.id)))
        }
        if (login == null) return DataResult.success(items)
        val localServerIds = items.mapNotNull { if (it.isDir) it.asDir!!.id.serverId else it.asDoc!!.id.serverId }.toSet()
        val serverDirs = dirApi.listRecycledDirectories()
        if (serverDirs.isFailure()) return DataResult.error(serverDirs.toSyncError())
        val serverDocs = docApi.listRecycledDocuments()
        if (serverDocs.isFailure()) return DataResult.error(serverDocs.toSyncError())
        serverDirs.getOrNull().orEmpty().filter { it.id !in localServerIds }.forEach { items.add(RecycledItemConverter.toRecycledItem(it)) }
        serverDocs.getOrNull().orEmpty().filter { it.id !in localServerIds }.forEach { items.add(RecycledItemConverter.toRecycledItem(it)) }
        return DataResult.success(items)
    }

    /**
     * Deletes for good: a local item through the local delete (kept as deleted until the sync
     * tells the cloud), an item only the cloud holds on the server. Stops at the first failure.
     */
    suspend fun remove(items: List<RecycledItem>, progress: (Int, Int) -> Unit): ErrorInfo {
        progress(0, items.size)
        items.forEachIndexed { index, item ->
            val err = if (item.isDir) removeDir(item.asDir!!) else removeDoc(item.asDoc!!)
            if (!err.isSuccess) return err
            progress(index + 1, items.size)
        }
        return SyncErrors.success
    }

    private suspend fun removeDir(item: RecycledItem.Dir): ErrorInfo {
        val localId = item.id.localId
            ?: return dirApi.completeDeleteDirectory(DeletedCheckRequest.Dir(listOf(item.id.serverId!!))).toSyncError()
        val docs = ScannerDatabaseHolder.getInstance().ocrDocumentDao().findByParent(localId)
        val ok = DBDocService.markDelete(docs.map { it.id }) && DBDirService.markDirsDeleted(listOf(localId))
        return if (ok) SyncErrors.success else SyncErrors.dbOperationError
    }

    private suspend fun removeDoc(item: RecycledItem.Doc): ErrorInfo {
        val localId = item.id.localId
            ?: return docApi.completeDeleteDocument(DeletedCheckRequest.Doc(listOf(item.id.serverId!!))).toSyncError()
        return if (DBDocService.markDelete(listOf(localId))) SyncErrors.success else SyncErrors.dbOperationError
    }
}
