/*
 * Pairs one sync task with its current executor state.
 */
package app.cloud.sync

import com.lornera.app.cloud.task.SyncTask

data class ExecutorItem(
    val task: SyncTask,
    val state: ExecutorState
)
