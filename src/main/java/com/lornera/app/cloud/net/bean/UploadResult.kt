/*
 * Holds an id, local id and update time as one immutable value.
 */
package com.lornera.app.cloud.net.bean

data class UploadResult(
    val id: String,
    val localId: String,
    val updateTime: Long
)
