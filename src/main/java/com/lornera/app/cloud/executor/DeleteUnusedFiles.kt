/*
 * Deletes every path in the given set through FileUtils, logging each path before its deletion.
 */
package com.lornera.app.cloud.executor

import com.blankj.utilcode.util.FileUtils
import app.logger.CloudLogger

/**
 * 用于清理本地文件
 */
suspend fun deleteUnusedFiles(cleanList: MutableSet<String>) {
    for (deleteId in cleanList) {
        CloudLogger.logDebug("Delete no use file: "+deleteId)
        FileUtils.delete(deleteId)
    }
}
