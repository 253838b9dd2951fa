/*
 * Describes a task by its string id, an integer type and a Long interval.
 */
package com.lornera.app.views.article.bean

data class TaskInfo(
    val taskId: String,
    val type: Int,
    val interval: Long
)
