/*
 * Uploads one local OcrDirectory. It loads the directory by local id, converts it with
 * DirService.toDirBean, and sends it in an UploadRequest.Dir tagged with the task session's id.
 * The server's batch result is stored in CloudUploadResult and then confirmed through the session.
 * Only after the confirm succeeds is each item's local sync info updated and its stored upload
 * result removed.
 */
package com.lornera.app.cloud.executor

import cloud.sync.DirectoryApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.ConfirmDirBean
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.repository.CloudUploadResultRepo
import com.lornera.app.cloud.service.DirService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.lib_database.ScannerDatabaseHolder
import doc.dao.OcrDirectoryDao
import app.common.ErrorInfo
import networkresult.toErrorState

/**
 * 目录上传 任务执行器
 */
class DirUpExecutor : TaskExecutor {

    private fun getDirService(): DirService {
        return DirService
    }

    private fun getApi(): DirectoryApi {
        return DirectoryApi.createService()
    }

    private fun getOcrDirectoryDao(): OcrDirectoryDao {
        return ScannerDatabaseHolder.getInstance().ocrDirectoryDao
    }

    private fun getSyncRepository(): CloudUploadResultRepo {
        return CloudUploadResultRepo
    }

    override suspend fun execute(task: SyncTask): ErrorInfo {
        // 细节校验
        val itemId = task.syncItemId
        val ocrDirId = itemId.localId ?: return SyncErrors.getParamError()

        // 从本地数据库获取要上传的数据目录的信息
        val ocrDir = getOcrDirectoryDao().findById(ocrDirId)
            ?: return SyncErrors.getDbOperationError()
        val dirBean = getDirService().toDirBean(ocrDir)
            ?: return SyncErrors.getDataConverterError()

        // 上传到云端
        val session = task.taskSession
        val uploadRequest = UploadRequest.Dir(session.sessionIdValue, listOf(dirBean))
        val result = getApi().createDirectory(uploadRequest)
        if (result.isFailure()) {
            return result.toErrorState()
        }
        val batchResult = result.getOrNull()!!

        // 将该云端的上传结果保存到本地的 CloudUploadResult 表
        getSyncRepository().saveDirs(batchResult.items)
        // 修改已上传同步项的同步状态
        val confirmList = batchResult.items.map {
            ConfirmDirBean(it.id)
        }
        // The confirm carries only the server ids returned by the upload.
        val errorInfo = session.confirm(dirs = confirmList)
        if (!errorInfo.isSuccess) {
            return errorInfo
        }
        // 移动数据
        batchResult.items.forEach {
            // 此时更新该数据目录的 同步信息
            getDirService().updateDirSyncInfo(it.localId, it.id, it.updateTime)
            getSyncRepository().removeByServerIds(listOf(it.id))
        }
        return ErrorInfo.EMPTY
    }
}
