/*
 * Holds one file's name, URL, format and size as an immutable value.
 */
package com.lornera.app.cloud.net.bean

data class TransferFileRequest(
    val fileName: String,
    val fileUrl: String,
    val fileFormat: String,
    val fileSize: Long,
)
