package com.lornera.app.views.scan.bean

/**
 * 发送文件的信息
 */
data class SendFileInfo(val filePath: String, val fileName: String, val fileSize: Long, val format: String)
