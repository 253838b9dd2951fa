/*
 * Delegates creation of every document sync task for a root SyncInfo to taskHelper, passing the
 * view model's shared taskSession.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.task.SyncTask
import com.lornera.common.type.DataResult
import com.lornera.lib_database.cloud.entity.SyncInfo

internal suspend fun GlobalSyncViewModel.createAllDocTasksFor(rootSyncInfo: SyncInfo): DataResult<Pair<List<SyncTask>, Long>> =
    taskHelper.createAllDocTasks(rootSyncInfo, taskSession)
