package com.lornera.app.cloud.service

import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskManager
import app.common.ErrorInfo

suspend fun recoverChildJob(
    docErrs: MutableList<ErrorInfo>,
    docTask: SyncTask
) {
    // Adds the task and appends the returned ErrorInfo to the caller's list.
    docErrs.add(SyncTaskManager.addTaskSuspend(docTask))
}
