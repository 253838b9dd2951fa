/*
 * Describes a queued page-image download, and its ordering puts a higher priority first and then
 * the earlier-created task first.
 */
package com.lornera.app.cloud.task

data class DownloadPageImageTask(
    val id: Long,
    val priority: DownloadPageImageTaskPriority,
    val pageId: Long
) : Comparable<DownloadPageImageTask> {
    val pageIdValue: Long get() = pageId

    /**
     * Example: priority values 2 and 1 give 1−2=−1, so the higher one sorts first. At equal
     * priority, ids 3 and 5 give −2, so id 3 sorts first.
     */
    override fun compareTo(other: DownloadPageImageTask): Int {
        return if (this.priority != other.priority) {
            // 先比较优先级：优先级越高（value越大），排在队列前面
            other.priority.value - this.priority.value
        } else {
            // 优先级相同时，比较ID：值越大（news），排在队列后面
            (this.id - other.id).toInt()
        }
    }

    override fun toString(): String {
        return "DownloadPageImageTask(id=$id, priority=$priority, pageId=$pageId)"
    }
}
