package com.lornera.app.cloud.service

import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskManager
import app.common.ErrorInfo2

suspend fun recoverChildJob(
    docErrs: MutableList<ErrorInfo2>,
    docTask: SyncTask
) {
    // Adds the task and appends the returned ErrorInfo2 to the caller's list.
    docErrs.add(SyncTaskManager.addTaskSuspend(docTask))
}
