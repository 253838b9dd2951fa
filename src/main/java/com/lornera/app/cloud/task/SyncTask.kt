/*
 * Holds the data for one unit of sync work: the item it is for, its priority and kind, the session
 * it belongs to, and a numeric taskType. syncItemId simply returns itemId.
 */
package com.lornera.app.cloud.task

import com.lornera.app.cloud.executor.TaskSession
import app.cloud.sync.SyncItemId

data class SyncTask(
    val id: Long,
    val itemId: SyncItemId,
    val priority: SyncTaskPriority,
    val type: SyncItemType,
    val taskSession: TaskSession,
    val taskType: Int
) {
    val syncItemId: SyncItemId get() = itemId

    override fun toString(): String {
        return "SyncTask(id=$id, itemId=$itemId, priority=$priority, type=$type, taskSession=$taskSession, taskType=$taskType)"
    }
}
