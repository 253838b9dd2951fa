/*
 * Runs one directory sync on an IO coroutine scope: it fetches server directories changed since
 * the stored timestamp and checks deleted states for the root's child directories. It then builds
 * folder tasks, sorts them and submits them to the task manager all at once. Progress goes through
 * a channel to a separate collector coroutine that reports it to the callback. Only after all
 * submissions finish with no failure is the new timestamp saved and success reported.
 */
package com.lornera.app.cloud.usecase

import app.common.ErrorInfo
import app.logger.CloudLogger
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.helper.ServerDataHelper
import com.lornera.app.cloud.helper.TaskHelper
import com.lornera.app.cloud.helper.TaskSorter
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.SyncInfo
import doc.dao.OcrDirectoryDao
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PreAndExecAllDirDataUseCase {

    /**
     * Every invoke launches into this same scope, and nothing here cancels it, so two runs can
     * overlap.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("PreAndExecAllDirDataUseCase"))

    interface SyncCallback {

        fun onError(err: ErrorInfo)

        fun onProgress(cur: Int, max: Int)

        fun onSuccess()

    }

    fun invoke(
        rootSyncInfo: SyncInfo,
        taskSession: TaskSession,
        callback: SyncCallback
    ) = scope.launch {
        // The new timestamp from this result is saved only after every task succeeds.
        val allDirsResult = serverDataHelper
            .fetchAllDirs(SyncFlowRepo.getDirSyncTimestamp())

        if (allDirsResult.isError) {
            return@launch callback.onError(allDirsResult.errorOrNull() ?: SyncErrors.getUnknownError())
        }

        val sondirs = ocrDirectoryDao.findByParent(rootSyncInfo.itemId)
        val itemIds = sondirs.map { it.id }
        val dirSyncInfos = syncInfoDao.findByItemIds(itemIds)
        // The deleted-state fetch runs only when some child directory already has sync info, and
        // its result only decides whether to go on.
        if (dirSyncInfos.isNotEmpty()) {
            val serverIds = dirSyncInfos.map { it.serverId }
            val deletedStateResult = serverDataHelper.fetchDirDeletedStates(serverIds)
            if (!deletedStateResult.isSuccess) {
                return@launch callback.onError(deletedStateResult)
            }
        }

        //  文件夹
        val folderTasks = taskHelper
            .createFolderTasks(rootSyncInfo.serverId, rootSyncInfo.itemId,  taskSession)
        // A task without a local id maps to a null directory, and toMap keeps the last pair when
        // tasks are equal keys.
        val folderTaskMap = folderTasks.map { task ->
            val dir = task.syncItemId.localId?.let { itemId ->
                ocrDirectoryDao.findById(itemId)
            }
            task to dir
        }.toMap()

        val finalFolderTaskList = TaskSorter
            .sortDirectoryTasks(folderTaskMap)

        CloudLogger.logDebug("文件夹同步任务数量：${finalFolderTaskList.size}")

        // Rendezvous channel: each send waits until the collector takes the value, so a task's
        // coroutine ends only after its progress is handed over.
        val progressChannel = Channel<Int>()
        val curProgress = AtomicInteger(0)

        val errorList = Vector<ErrorInfo>()
        val jobs = finalFolderTaskList.map { task ->
            async {
                val error = SyncTaskManager.addTaskSuspend(task)
                // Vector keeps adds from concurrent coroutines synchronized, and successful
                // results are stored as well.
                errorList.add(error)
                progressChannel.send(curProgress.incrementAndGet())
            }
        }

        scope.launch {
            for (cur in progressChannel) {
                callback.onProgress(cur, finalFolderTaskList.size)
            }
        }

        try {
            jobs.awaitAll()
        } finally {
            // Closing in finally ends the collector's loop even when awaitAll throws.
            progressChannel.close()
        }

        // Only the first failure is reported, and the timestamp is left unsaved.
        errorList.firstOrNull { !it.isSuccess }?.let {
            callback.onError(it)
            return@launch
        }

        allDirsResult.getOrNull()?.let {
            SyncFlowRepo.saveDirSyncTimestamp(it)
        }
        callback.onSuccess()
    }

    private val syncInfoDao get() = ScannerDatabaseHolder.getInstance().syncInfoDao

    private val taskHelper get() = TaskHelper

    private val serverDataHelper get() = ServerDataHelper

    private val ocrDirectoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao

}
