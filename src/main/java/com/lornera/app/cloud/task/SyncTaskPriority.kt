package com.lornera.app.cloud.task

/**
 * The task queue takes the lower value first.
 */
enum class SyncTaskPriority(val value: Int) {
    DEFAULT(10)
}
