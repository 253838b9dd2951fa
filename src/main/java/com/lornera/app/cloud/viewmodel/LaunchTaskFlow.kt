/*
 * Submits one sync task to SyncTaskManager and logs its result. It then records the task id,
 * refreshes progress, reports failures and finally refreshes sync for the root.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.lib_database.cloud.entity.SyncInfo

internal suspend fun GlobalSyncViewModel.launchTaskFlow(task: SyncTask, rootSyncInfo: SyncInfo) {
    val result = SyncTaskManager.addTaskSuspend(task)
    GlobalSyncViewModel.TaskResultLog.record(task, result)
    taskIds.add(task.id)
    refreshProgressUi()
    // A cancelled task counts as unsuccessful but is deliberately not reported as an error.
    if (!result.isSuccess && result != SyncErrors.taskCancelError) {
        handleError(result)
    }
    refreshSync(rootSyncInfo)
}
