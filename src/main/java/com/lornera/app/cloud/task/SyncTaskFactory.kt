/*
 * Builds SyncTask values with increasing ids from one shared counter. The three creators differ
 * only in type and taskType: DOC tasks get 1, DIR tasks get 0, and legacy DOC tasks get 0. A DIR
 * task and a legacy DOC task share taskType 0 and can be told apart only by type. This counter is
 * separate from the download task counter, so ids from the two factories can be equal.
 */
package com.lornera.app.cloud.task

import com.lornera.app.cloud.executor.TaskSession
import app.cloud.sync.SyncItemId
import java.util.concurrent.atomic.AtomicLong

object SyncTaskFactory {
    // 原子Long来生成递增ID
    private val idCounter = AtomicLong(0)

    // 创建DOC任务
    fun createDocTask(
        syncItemId: SyncItemId,
        taskSession: TaskSession,
        priority: SyncTaskPriority = SyncTaskPriority.DEFAULT,
    ) = SyncTask(
        id = nextId(),
        itemId = syncItemId,
        priority = priority,
        type = SyncItemType.DOC,
        taskSession = taskSession,
        taskType = 1
    )

    //创建文件夹任务
    fun createDirTask(
        syncItemId: SyncItemId,
        taskSession: TaskSession,
        priority: SyncTaskPriority = SyncTaskPriority.DEFAULT
    ) = SyncTask(
        id = nextId(),
        itemId = syncItemId,
        priority = priority,
        type = SyncItemType.DIR,
        taskSession = taskSession,
        taskType = 0
    )

    // 创建Legacy DOC任务
    fun createLegacyDocTask(
        syncItemId: SyncItemId,
        taskSession: TaskSession,
        priority: SyncTaskPriority = SyncTaskPriority.DEFAULT,
    ) = SyncTask(
        id = nextId(),
        itemId = syncItemId,
        priority = priority,
        type = SyncItemType.DOC,
        taskSession = taskSession,
        taskType = 0
    )

    // 生成递增ID
    fun nextId(): Long {
        // incrementAndGet is atomic, so concurrent callers never get the same id, and the first id
        // handed out is 1.
        return idCounter.incrementAndGet()
    }
}
