package com.lornera.app.cloud.executor

import app.common.ErrorInfo
import com.lornera.app.cloud.task.SyncTask

/**
 * Common contract for sync executors. Failure is reported through the returned ErrorInfo.
 */
interface TaskExecutor {
    /**
     * 执行任务
     * @param task 任务
     * @return Error
     */
    suspend fun execute(task: SyncTask): ErrorInfo
}
