/*
 * Links local directory rows to their cloud sync records, which are keyed by the local item id. It
 * saves the server id and update time after a sync and binds the cloud root to the local root. It
 * builds a DirBean from a directory and its parent's server id, and lists child directories with
 * their records. The two methods that write catch any exception and return false instead of
 * throwing.
 */
package com.lornera.app.cloud.service

import com.lornera.app.cloud.net.bean.DirBean
import com.lornera.app.cloud.net.bean.RootDirInfo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import app.logger.CloudLogger

object DirService {
    private val dirRepo = DBDirRepo
    private fun getDirectoryDao() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao()
    private fun getSyncInfoDao() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    fun updateDirSyncInfo(localId: String, serverId: String, updateTime: Long): Boolean {
        // A local id that is not a number, or one with no directory row, returns false before
        // anything is written.
        val id = localId.toLongOrNull() ?: return false
        val dir = getDirectoryDao().findById(id) ?: return false
        dir.lastModifiedTime = updateTime
        val syncInfo = SyncInfo(id, serverId, updateTime)
        // The directory is written first, then the sync record, and an exception from either makes
        // the result false.
        return runCatching {
            getDirectoryDao().insertOne(dir)
            getSyncInfoDao().insertOne(syncInfo)
        }.isSuccess
    }

    /**
     * 将云端返回的根目录信息绑定到本地根目录，返回同步信息是否保存成功
     */
    suspend fun bindRootDir(localUserId: Long, rootDirInfo: RootDirInfo): Boolean {
        val localRootDir = dirRepo.findOrCreateRootDir(localUserId)
        // An existing record for the root is reused and updated in place, so rebinding does not
        // add a second record. Without one, a new record is built.
        val syncInfo = getSyncInfoDao().findByItemId(localRootDir.id)?.apply {
            serverId = rootDirInfo.id
            updateTime = rootDirInfo.updateTime
        } ?: SyncInfo(localRootDir.id, rootDirInfo.id, rootDirInfo.updateTime)
        CloudLogger.instance.logDebug(
            "[bindRootDir] localUserId=$localUserId, rootDirInfo=$rootDirInfo, " +
                    "syncInfo=$syncInfo"
        )
        return runCatching {
            getSyncInfoDao().insertOne(syncInfo)
        }.also {
            it.exceptionOrNull()?.also { error ->
                CloudLogger.instance.logError("bindRootDir error: $error")
            }
        }.isSuccess
    }

    suspend fun toDirBean(dir: OcrDirectory): DirBean? {
        val parentRes = getDirectoryDao().findAllById(dir.parentId)
        CloudLogger.instance.logDebug("parentRes: $parentRes")
        // A directory whose parent row cannot be found yields null.
        return if (!parentRes.isNullOrEmpty()) {
            CloudLogger.instance.logDebug("parent!=null")
            val parent = parentRes[0]
            // The parent must already have a server id, or null is returned. A child therefore
            // cannot be described before its parent is synced. The directory's own server id may
            // still be null when it has never been synced.
            val parentServerId = getSyncInfoDao().findByItemId(parent.id)?.serverId ?: return null
            val dirServerId = getSyncInfoDao().findByItemId(dir.id)?.serverId
            CloudLogger.instance.logDebug("parent serverId!=null")
            DirBean(
                dir.id.toString(),
                dirServerId,
                parentServerId,
                dir.name,
                dir.createTime,
                dir.lastModifiedTime,
                dir.lastModifiedTime
            )
        } else null
    }

    fun listDirsWithSyncInfo(localParentId: Long): List<Pair<OcrDirectory, SyncInfo?>> =
        getDirectoryDao().findByParent(localParentId).map {
            // Each child gets its own sync-record lookup, and its record is null if it has none.
            it to getSyncInfoDao().findByItemId(it.id)
        }
}
