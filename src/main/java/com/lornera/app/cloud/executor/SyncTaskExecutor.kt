/*
 * Routes each SyncTask to a new executor instance. The executor is picked first by item type, dir
 * or doc, and then by the direction flags on syncItemId: up, down, or merge for anything else.
 */
package com.lornera.app.cloud.executor

import app.common.ErrorInfo
import app.logger.CloudLogger
import com.lornera.app.cloud.task.SyncItemType
import com.lornera.app.cloud.task.SyncTask

/**
 * 按任务类型(dir/doc)和同步方向，把任务分派给对应的executor
 */
object SyncTaskExecutor {
    suspend fun execute(task: SyncTask): ErrorInfo {
        CloudLogger.logDebug("[SyncTaskExecutor] exec task: $task")
        return when (task.type) {
            SyncItemType.DIR -> execDir(task)
            SyncItemType.DOC -> execDoc(task)
        }
    }

    /**
     * isUp is checked before isDown, so an id that reports both goes up; an id that reports
     * neither falls to the merge executor.
     */
    suspend fun execDir(task: SyncTask): ErrorInfo {
        return when {
            task.syncItemId.isUp() -> {
                DirUpExecutor().execute(task)
            }

            task.syncItemId.isDown() -> {
                DirDownExecutor().execute(task)
            }

            else -> {
                DirMergeExecutor().execute(task)
            }
        }
    }

    /**
     * Documents use the same order as dirs: up first, then down, with merge as the fallback.
     */
    suspend fun execDoc(task: SyncTask): ErrorInfo {
        return when {
            task.syncItemId.isUp() -> {
                DocUpExecutor().execute(task)
            }

            task.syncItemId.isDown() -> {
                DocDownExecutor().execute(task)
            }

            else -> {
                DocMergeExecutor().execute(task)
            }
        }
    }


}
