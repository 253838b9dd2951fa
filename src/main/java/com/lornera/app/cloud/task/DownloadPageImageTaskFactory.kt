/*
 * Creates download tasks with ids from one process-wide counter that starts at 1. Later tasks get
 * larger ids, so they sort after earlier ones of the same priority.
 */
package com.lornera.app.cloud.task

import java.util.concurrent.atomic.AtomicLong

object DownloadPageImageTaskFactory {
    private val idCounter = AtomicLong(0)

    fun createTask(
        pageId: Long,
        priority: DownloadPageImageTaskPriority = DownloadPageImageTaskPriority.DEFAULT
    ) = DownloadPageImageTask(
        id = nextId(),
        priority = priority,
        pageId = pageId
    )

    fun nextId(): Long {
        return idCounter.incrementAndGet()
    }
}
