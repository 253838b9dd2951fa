/*
 * Downloads one directory by its server id and stages it in the CloudDir table through
 * CloudDirRepo. It then reads that row back and turns it into a local OcrDirectory under the local
 * parent that SyncInfo maps to. The directory and its SyncInfo link are inserted, and the staged
 * row is deleted only after both inserts succeed. Each failing step returns an ErrorInfo from
 * SyncErrors, and success returns ErrorInfo.EMPTY.
 */
package com.lornera.app.cloud.executor

import cloud.sync.DirectoryApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.repository.CloudDirRepo
import com.lornera.app.cloud.task.SyncTask
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.CloudDir
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import doc.dao.OcrDirectoryDao
import app.common.ErrorInfo
import app.logger.CloudLogger
import networkresult.toErrorState

/**
 * 目录下载 任务执行器
 */
class DirDownExecutor : TaskExecutor {

    override suspend fun execute(task: SyncTask): ErrorInfo {

        // 细节校验
        val serverId = task.syncItemId.serverId ?: return SyncErrors.getItemServerIdNullError()

        // 从云端下载数据目录
        val result = getApi().getDirectory(serverId)
        if (result.isFailure()) {
            return result.toErrorState()
        }
        // A successful call that carries no data counts as a server data error, not as success.
        val dir = result.getOrNull() ?: return SyncErrors.getServerDataError()

        // 将该云端数据目录保存到本地的 CloudDir 表
        if (!getDirRepository().saveDirs(listOf(dir))) {
            return SyncErrors.getDbOperationError()
        }

        // 处理数据目录
        return saveDirectory(dir.id!!)
    }

    fun getDirRepository(): CloudDirRepo {
        return CloudDirRepo
    }

    fun getApi(): DirectoryApi {
        return DirectoryApi.createService()
    }

    fun getOcrDirectoryDao(): OcrDirectoryDao {
        return ScannerDatabaseHolder.getInstance().ocrDirectoryDao
    }

    fun getSyncInfoDao(): SyncInfoDao {
        return ScannerDatabaseHolder.getInstance().syncInfoDao
    }

    /**
     * 云端目录 转换为 本地目录
     */
    fun CloudDir.toOcrDirectory(): OcrDirectory? {
        // 找到父目录
        val syncInfo = getSyncInfoDao().findByServerId(this.parentDirId)
        // The parent is found by mapping its server id to a local item id through SyncInfo, so the
        // parent directory must already be synced. If it has no sync record, or its local
        // directory is gone, this returns null, and saveDirectory reports that as a database
        // error.
        if (syncInfo is SyncInfo) {
            val ocrDir = getOcrDirectoryDao().findById(syncInfo.itemId)
            if (ocrDir is OcrDirectory) {
                // A fresh local id is generated here, and userId comes from the local parent
                // directory, not from the server data.
                return OcrDirectory(
                    id = UuidUtils.getUuidHashCode(),
                    parentId = ocrDir.id,
                    name = this.name,
                    createTime = this.createTime,
                    lastModifiedTime = this.updateTime,
                    userId = ocrDir.userId
                )
            }
        }
        return null
    }

    /**
     * 移动数据目录
     */
    fun saveDirectory(serverId: String): ErrorInfo {
        val cloudDir = getDirRepository().getDir(serverId)
            ?: return SyncErrors.getDbOperationError()

        val ocrDir = cloudDir.toOcrDirectory()
            ?: return SyncErrors.getDbOperationError()

        val syncInfo = SyncInfo(ocrDir.id, cloudDir.id, cloudDir.updateTime)
        // An exception from either insert is caught here, logged, and returned as a database
        // error.
        val result = runCatching {
            // 插入 ocr 主体
            getOcrDirectoryDao().insertOne(ocrDir)
            // 插入 目录同步信息
            getSyncInfoDao().insertOne(syncInfo)
        }
        // On failure the staged CloudDir row stays in the table.
        if (result.isSuccess) {
            getDirRepository().deleteDir(cloudDir)
        }
        result.exceptionOrNull()?.let {
            CloudLogger.instance.logError(it.toString())
        }
        return if (result.isSuccess) {
            ErrorInfo.EMPTY
        } else {
            SyncErrors.getDbOperationError()
        }
    }
}
