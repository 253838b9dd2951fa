/*
 * Finishes syncing the recycled or deleted directories found directly under a synced root, on a
 * coroutine launched in the instance's own IO scope. Each such directory that has a sync record
 * becomes a directory task. The tasks are submitted one after another through SyncTaskManager.
 * Progress is reported after each task, and the caller gets either onSuccess or onError with the
 * first failure. The returned Job lets the caller cancel the whole pass.
 */
package com.lornera.app.cloud.usecase

import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.task.SyncTaskFactory
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import doc.dao.OcrDirectoryDao
import ocr.state.isDirectoryDeleted
import ocr.state.isDirectoryRecycled
import app.common.ErrorInfo
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logger.CloudLogger
import app.cloud.sync.SyncItemId

class SyncDeletedDirUseCase {

    private val directoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().directoryDao()

    private val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * The scope is never cancelled by this class, and each invoke launches a separate job in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("SyncDeletedDirUseCase"))

    /**
     * 收尾所有被删除的文件夹
     *
     * @param rootSyncInfo 同步文件夹信息
     * @param taskSession 任务执行信息
     * @param callback 回调
     *
     * @return Job
     */
    operator fun invoke(
        rootSyncInfo: SyncInfo,
        taskSession: TaskSession,
        callback: SyncCallback
    ): Job {
        return scope.launch {
            // Only direct children of the root item are checked, so nested folders are not
            // included here.
            val dirs = directoryDao.findByParent(rootSyncInfo.itemId)
                .filter { it.isDirectoryRecycled() || it.isDirectoryDeleted() }
            // Directories without a sync record produce no task, so the task count can be smaller
            // than the number of directories found.
            val si = syncInfoDao.findByItemIds(dirs.map { it.id })
            val tasks = si.map {
                SyncTaskFactory.createDirTask(SyncItemId(it.itemId, it.serverId), taskSession)
            }
            CloudLogger.logInfo("收尾删除文件夹数量：${tasks.size}")
            // Holds the first failure only, and later failures do not replace it. The loop keeps
            // going after a failure, so every task is still submitted.
            var tempError = ErrorInfo.EMPTY
            // With three tasks the calls are (0,3), (1,3), (2,3), (3,3).
            callback.onProgress(0, tasks.size)
            tasks.forEachIndexed { index, task ->
                val taskEx = SyncTaskManager.addTaskSuspend(task)
                if (tempError.isSuccess && !taskEx.isSuccess) {
                    tempError = taskEx
                }
                callback.onProgress(index + 1, tasks.size)
            }
            if (!tempError.isSuccess) {
                callback.onError(tempError)
            } else {
                callback.onSuccess()
            }
        }
    }

    /**
     * The callbacks run on the IO coroutine, so a listener that updates UI must switch threads
     * itself.
     */
    interface SyncCallback {
        fun onProgress(cur: Int, max: Int)

        fun onSuccess()

        fun onError(err: ErrorInfo?)
    }
}
