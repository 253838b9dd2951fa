/*
 * Pairs a root directory identifier with its update time as a Long.
 */
package com.lornera.app.cloud.net.bean

data class RootDirInfo(
    val id: String,
    val updateTime: Long
)
