/*
 * Describes one recycled directory: identifier, name, modification time, count and remaining time.
 */
package com.lornera.app.cloud.net.bean

data class RecycledDir(
    val dataType: Int,
    val id: String,
    val lastModifiedTime: String,
    val name: String,
    val number: Int,
    val remainTime: Long
)
