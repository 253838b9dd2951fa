/*
 * Copies an image into a cache folder under a name taken from its content hash, then queues a
 * worker with the copy's path. A missing source or a failed copy ends quietly with nothing queued.
 */
package com.taldetia.core.yscore.mob

import com.blankj.utilcode.util.EncryptUtils
import com.lornera.common.utils.FileUtils
import java.io.File
import java.util.Locale

object CardNotFoundCollector {
    /**
     * 采集未找到卡片的图片
     */
    fun collect(imagePath: String) {
        val sourceFile = File(imagePath)

        if (!sourceFile.exists()) {
            return
        }

        val collectDirPath = FileUtils.getCollectTempCachePath("card_not_found")

        val collectDir = File(collectDirPath)
        // 以文件内容的 MD5 作为目标文件名
        val fileName = EncryptUtils.encryptMD5File2String(sourceFile).lowercase(Locale.ROOT)
        val fileExtension = sourceFile.extension
        val destFileName = "$fileName.$fileExtension"
        val destFile = File(collectDir, destFileName)

        val copyResult = runCatching {
            sourceFile.copyTo(
                target = destFile,
                overwrite = true
            )
        }

        // Any exception thrown by the copy stops here before the worker is queued.
        if (copyResult.isFailure) {
            return
        }

        CardNotFoundCollectWorker.enqueue(CardNotFoundCollectWorker.Param(destFile.absolutePath))
    }
}
