/*
 * Reconciles one local directory with its server copy for a sync task. execute loads the local
 * directory and its sync record, then gets the server's delete state, reading the cache first and
 * fetching on a miss. If the server has no record, it goes to workWhenNoRecordInServer. Otherwise
 * it loads the server directory the same way and goes to workWhenRecordInServer. That method
 * either pushes a local recycle or delete to the server, or calls mergeDir, where the newer
 * timestamp wins. deleteLocal removes a directory together with everything under it.
 */
package com.lornera.app.cloud.executor

import cloud.sync.DirectoryApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.ServerDataHelper
import com.lornera.app.cloud.helper.SyncStatusHelper
import com.lornera.app.cloud.net.bean.ConfirmDirBean
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.repository.CloudDirRepo
import com.lornera.app.cloud.repository.CloudUploadResultRepo
import com.lornera.app.cloud.repository.DeleteStateRepo
import com.lornera.app.cloud.service.DirService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudDir
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import app.common.ErrorInfo
import app.ext.flatMapChunks
import app.logger.CloudLogger
import networkresult.toErrorState
import ocr.state.isDirectoryDeleted
import ocr.state.isDirectoryRecycled

class DirMergeExecutor : TaskExecutor {
    /**
     * These use get(), so each access runs the right-hand side again. For cloudApi, every use
     * calls DirectoryApi.createService() anew.
     */
    private val dirRepository get() = CloudDirRepo
    private val dirService get() = DirService
    private val deletedItemRepository get() = DeleteStateRepo
    private val cloudApi get() = DirectoryApi.createService()
    private val serverDataHelper get() = ServerDataHelper
    private val uploadResultRepository get() = CloudUploadResultRepo
    private val dirDao get() = ScannerDatabaseHolder.getInstance().directoryDao //文件夹数据库的访问接口
    private val docDao get() = ScannerDatabaseHolder.getInstance().documentDao  //文档实体对象的数据库访问接口
    private val pageDao get() = ScannerDatabaseHolder.getInstance().pageDao   //文档页对象的数据库访问接口
    private val detailDao get() = ScannerDatabaseHolder.getInstance().pageDetailDao  //页面对应详细内容对象的数据库访问接口
    private val syncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao  //同步信息数据库访问接口

    //外部调用此方法，启动同步
    override suspend fun execute(task: SyncTask): ErrorInfo {
        val itemId = task.syncItemId.localId
        val serverId = task.syncItemId.serverId
        // Both ids are needed: the local id for the database lookups and the server id for the
        // delete state and the API calls.
        if (itemId == null || serverId == null) return SyncErrors.itemServerIdNullError //标记文件夹记录不存在
        val dir = dirDao.findById(itemId) ?: return SyncErrors.dbOperationError //此ID的文件夹记录不存在
        val syncInfo = syncInfoDao.findByItemId(itemId) ?: return SyncErrors.dbOperationError //获取该文件夹的同步记录
        CloudLogger.logDebug("[mergeTask] syncInfo: $syncInfo")
        // On a cache miss, a successful fetch is followed by a second read of the repository. If
        // the entry is still missing, the result is unknownError rather than a null.
        val deleteState = deletedItemRepository.getDocDeleteResult(serverId) ?: run {
            val errorInfo = serverDataHelper.fetchDirDeletedStates(listOf(serverId))
            if (!errorInfo.isSuccess) return errorInfo
            deletedItemRepository.getDocDeleteResult(serverId) ?: return SyncErrors.unknownError
        }
        // This is checked before updateTime, so a permanently deleted entry with no updateTime
        // still reaches its handler instead of returning serverDataError.
        if (deleteState.isPermanentDeleted()) return workWhenNoRecordInServer(task, syncInfo, dir)
        val serverUpdateTime = deleteState.updateTime ?: return SyncErrors.serverDataError
        // Equal timestamps mean both sides agree. For example, server 1000 and local 1000 end the
        // task with nothing done.
        if (serverUpdateTime == dir.lastModifiedTime) {
            return ErrorInfo.EMPTY
        }
        // The server only wins a deletion when it is newer. For example, server 2000 against local
        // 1500 removes the local tree. Server 1500 against local 2000 falls through to the
        // record-in-server path.
        if (deleteState.isDeleted && serverUpdateTime > dir.lastModifiedTime) {
            deleteLocal(syncInfo.itemId)
            return ErrorInfo.EMPTY
        }
        //到这里说明服务器度该目录的删除状态处于未删除或回收站状态，需要检查本地时间戳
        val serverDir = dirRepository.getDir(serverId) ?: run {
            val result = cloudApi.getDirectory(serverId)
            if (result.isFailure()) return result.toErrorState()
            val fetchedServerDir = result.getOrNull() ?: return SyncErrors.serverDataError
            if (!dirRepository.saveDirs(listOf(fetchedServerDir))) return SyncErrors.dbOperationError
            dirRepository.getDir(serverId) ?: return (SyncErrors.unknownError)
        }
        return workWhenRecordInServer(syncInfo, dir, serverDir, task.taskSession)
    }

    /**
     * 删除本地目录，连带的所有文档，页面，页面内容，和同步记录也都一并删除。
     */
    private suspend fun deleteLocal(id: Long) {
        // The whole tree is gathered before any delete, level by level. Each level's ids feed the
        // lookup for the next, in chunks. Sync records are then collected for the ids of all four
        // levels.
        val allDirs = dirDao.findAllById(id)
        val allDirIds = allDirs.map { it.id }
        val allDocs = allDirIds.flatMapChunks { docDao.findByIds(it) }
        val allDocIds = allDocs.map { it.id }
        val allPages = allDocIds.flatMapChunks { pageDao.findByIds(it) }
        val allPageIds = allPages.map { it.id }
        val allDetails = allPageIds.flatMapChunks { detailDao.findByPageIds(it) }
        val allDetailIds = allDetails.map { it.id }
        val syncInfoList = (allDirIds + allDocIds + allPageIds + allDetailIds).flatMapChunks { syncInfoDao.findByItemIds(it) }
        // All five deletes run in one transaction. A failure is swallowed, so callers still return
        // EMPTY.
        try {
            ScannerDatabaseHolder.getInstance().runInTransaction {
                dirDao.delete(allDirs)
                docDao.delete(allDocs)
                pageDao.delete(allPages)
                detailDao.delete(allDetails)
                syncInfoDao.delete(syncInfoList)
            }
        } catch (e: Throwable) {
            //删除失败时忽略。
        }
    }

    private suspend fun mergeDir(
        dir: OcrDirectory,
        serverDir: CloudDir,
        syncInfo: SyncInfo,
        taskSession: TaskSession
    ): ErrorInfo {
        // A newer server copy is only copied into the local row, with no upload. For example,
        // server 3000 over local 2500 sets the name and sets lastModifiedTime to 3000.
        if (serverDir.updateTime > dir.lastModifiedTime) {
            dir.name = serverDir.name
            dir.lastModifiedTime = serverDir.updateTime
        } else {
            // This is reached when the local time is not older. The local directory is sent as a
            // single-item batch.
            val dirBean = dirService.toDirBean(dir) ?: return SyncErrors.runtimeError
            val result = cloudApi.updateDirectory(
                UploadRequest.Dir(
                    sessionId = taskSession.sessionIdValue,
                    items = listOf(dirBean)
                )
            )
            if (result.isFailure()) return result.toErrorState() //上传结果异常
            val batchResults = result.getOrNull()?.items ?: return SyncErrors.serverDataError //但是响应数据不存在
            if (batchResults.isEmpty()) return SyncErrors.serverDataError //caused by server
            // Exactly one item was sent, so anything other than one result is treated as a server
            // data error.
            if (batchResults.size != 1) return (SyncErrors.serverDataError) //caused by server
            if (!uploadResultRepository.saveDirs(batchResults)) return (SyncErrors.dbOperationError) //本地数据库操作失败
            //如果此批次的上传结果不存在，confirm也不会执行。
            val confirmResult = taskSession.confirm(batchResults.map { ConfirmDirBean(it.id) })
            if (!confirmResult.isSuccess) {
                return confirmResult //未确认成功，保留本地数据库记录。
            }
            //确认成功，删除本地数据库记录。
            uploadResultRepository.removeByServerIds(batchResults.map { it.id })
        }
        //数据更新，或确认成功后，执行以下操作，修改本地数据库中的记录。
        try {
            // The directory is marked synchronized only after the server-wins copy, or after a
            // confirmed upload. workWhenNoRecordInServer later uses this flag to choose between
            // deleting locally and uploading.
            syncInfo.isSynchronized = true
            dirDao.insertOne(dir)
            syncInfoDao.insertOne(syncInfo)
        } catch (e: Throwable) {
            //数据库写入操作失败。
            return (SyncErrors.dbOperationError)
        }
        return ErrorInfo.EMPTY
    }

    /**
     * The sync record is deleted first on every path, including the one that uploads the directory
     * again.
     */
    private suspend fun workWhenNoRecordInServer(task: SyncTask, syncInfo: SyncInfo, dir: OcrDirectory): ErrorInfo {
        try {
            syncInfoDao.delete(syncInfo) //同步记录已失去作用，删除之。
        } catch (e: Throwable) {
            return SyncErrors.dbOperationError
            //数据库操作失败。
        }
        if (dir.isDirectoryRecycled()) {
            //回收站状态的目录保留客户端记录。
            return ErrorInfo.EMPTY
        }
        if (syncInfo.isSynchronized || dir.isDirectoryDeleted()) {
            //目录曾同步过且服务器上已无记录，或客户端本身已经处于已彻底删除状态，删除本地记录。
            deleteLocal(dir.id)
        } else {
            //没有服务器记录，本地未同步过，且也不是已删除状态，上传该目录。
            val uploadTask = DirUpExecutor()
            // The same task is handed to DirUpExecutor, and its result becomes this task's result.
            return uploadTask.execute(task)
        }
        return ErrorInfo.EMPTY
    }

    private suspend fun workWhenRecordInServer(
        syncInfo: SyncInfo,
        dir: OcrDirectory,
        cloudDir: CloudDir,
        taskSession: TaskSession
    ): ErrorInfo {
        // A newer server copy takes priority over any local recycle or delete state. It goes
        // straight to mergeDir, which overwrites the name and timestamp.
        if (cloudDir.updateTime > dir.lastModifiedTime) return mergeDir(dir, cloudDir, syncInfo, taskSession)
        // While this is false, a recycled or deleted directory returns EMPTY without any server
        // call.
        val isAllSynced = SyncStatusHelper.isAllSynced(dir.id)
        if (dir.isDirectoryRecycled()) {
            if (!isAllSynced) return ErrorInfo.EMPTY
            //所有同步完成后，如果回收站状态未同步到服务器，则同步之。
            val request = DeleteRequest.create(listOf(syncInfo.serverId))
            // A recycled directory is sent with deleteDirectory. The local tree is removed only
            // after the call succeeds.
            val response = cloudApi.deleteDirectory(request)
            if (response.isFailure()) return response.toErrorState()
            deleteLocal(dir.id)
            return ErrorInfo.EMPTY
        }
        if (dir.isDirectoryDeleted()) {
            if (!isAllSynced) return ErrorInfo.EMPTY
            //所有同步完成后，如果彻底删除状态未同步到服务器，也需要同步之。
            val request = DeletedCheckRequest.Dir(listOf(syncInfo.serverId))
            // A fully deleted directory uses completeDeleteDirectory instead. As with recycling,
            // local rows go only after the call succeeds.
            val response = cloudApi.completeDeleteDirectory(request)
            if (response.isFailure()) return response.toErrorState()
            deleteLocal(dir.id)
            return ErrorInfo.EMPTY
        }
        //本地目录未删除，合并目录。
        return mergeDir(dir, cloudDir, syncInfo, taskSession)
    }
}
