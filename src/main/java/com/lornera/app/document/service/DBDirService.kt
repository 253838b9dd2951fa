/*
 * Changes directory rows through the directory, document and sync-info DAOs: creation, recycling,
 * soft-delete marking and permanent deletion. Batch methods resolve ids to directories and stop at
 * the first failure without undoing directories already handled. Recycling and permanent deletion
 * cascade to every document whose parent is the directory, through DBDocService.
 */
package com.lornera.app.document.service

import app.ext.flatMapChunks
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrDirectory
import ocr.state.setDirectoryDeleted
import ocr.state.setDirectoryRecycled

//目录数据库服务，封装目录相关的数据库操作
object DBDirService {
    //新建目录
    fun createDirectory(name: String, parentDirId: Long, userId: Long, id: Long): Boolean {
        val timeNow = TimeUtils.now()
        val ocrDirectory = OcrDirectory(
            id = id,
            parentId = parentDirId,
            name = name,
            createTime = timeNow,
            lastModifiedTime = timeNow,
            userId = userId
        )
        // Any exception from the insert is swallowed, so the caller only sees false.
        return runCatching {
            getDirRepository().insertOne(ocrDirectory)
        }.isSuccess
    }


    //批量永久删除目录
    suspend fun deleteDirsPermanently(ids: List<Long>): Boolean {
        // Ids are resolved to directories through flatMapChunks; an empty id list loops zero times
        // and returns true.
        for (dir in flatMapChunks(ids) { getDirRepository().findByIds(it) }) {
            if (!deleteDirPermanently(dir)) return false
        }
        return true
    }

    //永久删除目录
    suspend fun deleteDirPermanently(dir: OcrDirectory): Boolean {
        return runCatching {
            // The directory row is removed before its documents, so if one document deletion
            // fails, the directory is already gone while later documents remain.
            getDirRepository().delete(dir)
            //删除目录的同时，永久删除该目录下的所有文档
            getDocumentRepository().findByParent(dir.id).forEach {
                check(getDocService().deletePermanent(it))
            }
        }.isSuccess
    }

    // 标记目录删除
    suspend fun markDirsDeleted(ids: List<Long>): Boolean {
        flatMapChunks(ids) {
            DBDirService.getDirRepository().findByIds(it)
        }.forEach { dir ->
            if (!markDirDeleted(dir))
                return false
        }
        return true
    }

    fun markDirDeleted(dir: OcrDirectory): Boolean {
        // This sync-info update and the marking run outside runCatching, so a DAO exception here
        // propagates instead of becoming false.
        getSyncInfoDao().findByItemId(dir.id)?.let { syncInfo ->
            syncInfo.isSynchronized = false
            getSyncInfoDao().insertOne(syncInfo)
        }
        dir.setDirectoryDeleted()
        dir.lastModifiedTime = TimeUtils.now()
        return runCatching {
            DBDirService.getDirRepository().insertOne(dir)
        }.isSuccess
    }

    //将目录移入回收站
    suspend fun delete(dir: OcrDirectory): Boolean {
        val currentTime = TimeUtils.now()
        return runCatching {
            getSyncInfoDao().findByItemId(dir.id)?.let { syncInfo ->
                syncInfo.isSynchronized = false
                getSyncInfoDao().insertOne(syncInfo)
            }
            dir.setDirectoryRecycled()
            dir.lastModifiedTime = currentTime
            getDirRepository().insertOne(dir)
            // 需设置目录下的所有文档处于被发入回收站状态
            getDocumentRepository().findByParent(dir.id).forEach {
                // check throws IllegalStateException when a document fails, ending the loop;
                // runCatching turns that into false, and documents recycled before it stay
                // recycled.
                check(getDocService().delete(it))
            }
        }.isSuccess
    }

    fun getDirRepository() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao()

    fun getDocumentRepository() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()

    fun getDocService() = DBDocService

    fun getSyncInfoDao() = ScannerDatabaseHolder.getInstance().syncInfoDao()
}
