/*
 * Sealed events each carrying their SyncTask, so an exhaustive when must cover all five
 * subclasses.
 */
package com.lornera.app.cloud.task

import app.common.ErrorInfo

sealed class TaskEvent(open val task: SyncTask) {
    data class Lineup(override val task: SyncTask) : TaskEvent(task)
    data class Execute(override val task: SyncTask) : TaskEvent(task)
    data class Success(override val task: SyncTask) : TaskEvent(task)
    /**
     * err defaults to null, so a failure can be reported without details.
     */
    data class Fail(override val task: SyncTask, val err: ErrorInfo? = null) : TaskEvent(task)
    data class Cancel(override val task: SyncTask) : TaskEvent(task)
}
