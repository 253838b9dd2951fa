/*
 * Holds an id, local id and update time, plus nested UploadResult entries.
 */
package com.lornera.app.cloud.net.bean

data class UploadPageResult(
    val id: String,
    val localId: String,
    val updateTime: Long,
    val details: List<UploadResult>,
)
