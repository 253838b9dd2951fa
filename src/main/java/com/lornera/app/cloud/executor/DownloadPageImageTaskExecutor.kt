/*
 * Downloads a page's origin and final images from the cloud when either one is marked net-only,
 * then writes the new local files back into the page record. exec loads the page by the task's
 * page id and calls download for the origin image, then for the final image, stopping at the first
 * failure. A downloaded file that passes the image check replaces the page's net image entry. A
 * valid final image also gets a thumbnail copy and a rebuilt final image before insertOne saves
 * the page.
 */
package com.lornera.app.cloud.executor

import app.common.ErrorInfo
import app.imageprocess.ImageEngine2
import app.logger.CloudLogger
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.service.CloudImageService
import com.lornera.app.cloud.task.DownloadPageImageTask
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.common.type.DataResult
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.bean.NetFile
import doc.dao.OcrPageDao
import java.io.File

/**
 * 下载图片类型的任务
 *
 * @param _task
 */
internal class DownloadPageImageTaskExecutor(
    val _task: DownloadPageImageTask,
) {
    /**
     * A null net image counts as success with NetFile.empty(), so a page that has only one of the
     * two images still goes ahead. Each download gets a new cache path built from the current time
     * and a UUID, which makes name clashes between downloads unlikely.
     */
    private suspend fun download(netImage: NetFile?): DataResult<NetFile> {
        if (netImage == null) {
            return DataResult.success(NetFile.empty())
        }
        // A non-null net image without a url throws IllegalStateException here instead of
        // returning an error result.
        val url = checkNotNull(netImage.url)
        val path =
            FileUtils.getImportCachePath() + "/cloud_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"
        val errorOrImage = CloudImageService.getImage(path, url)
        if (errorOrImage.isSuccess) {
            val image = NetFile(path, url)
            return DataResult.success(image)
        }
        return DataResult.failure(errorOrImage)
    }

    private val pageDao: OcrPageDao
        get() = ScannerDatabaseHolder.getInstance().ocrPageDao()

    /**
     * @return
     *  - [ErrorInfo.EMPTY] 下载成功
     */
    suspend fun exec() : ErrorInfo {
        val page = pageDao.findById(_task.pageIdValue)
            ?: return SyncErrors.getLocalPageNotExistsError()
        // 原图或成品图只在云端时才需要下载
        val needDownload = when {
            page.originNetImage?.isNetOnly() == true -> true
            page.finalNetImage?.isNetOnly() == true -> true
            else -> false
        }
        if (!needDownload) {
            return SyncErrors.getSuccess()
        }

        /**
         * 下载这两个文件。如果有一个error，就失败
         */
        val originImageResult = download(page.originNetImage)
        // The origin image is fetched first; if it fails, the final image is never requested.
        if (originImageResult.isError) return originImageResult.errorOrNull()!!
        val finalImageResult = download(page.finalNetImage)
        if (finalImageResult.isError) return finalImageResult.errorOrNull()!!
        val originFile = originImageResult.getOrNull()
        // 网络图像可能是null，要处理
        originFile?.file?.let {
            if (ImageEngine2.isValidImageFile(it)) {
                page .originNetImage = originFile
                page.imagePath = it
            }
        }
        val finalFile = finalImageResult.getOrNull()
        finalFile?.file?.let {
            if (ImageEngine2.isValidImageFile(it)) {
                page.finalNetImage = finalFile

                // create thumbnail
                val thumbPath =
                    FileUtils.getImportCachePath() + "/cloud_thumb_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"
                // Returning here skips insertOne, so any origin image changes already made on the
                // in-memory page are not saved.
                if (!FileUtils.copy(File(it), File(thumbPath))) {
                    return SyncErrors.getFileIoError()
                }
                page.thumbPath = thumbPath

                // create final image
                page.finalImage = FinalImageService.createFinalImage(page, it)
            }
        }

        CloudLogger.logDebug("update page imagePath: ${page.imagePath}")
        // Any throwable from insertOne is mapped to a db operation error rather than thrown to the
        // caller.
        return try {
            pageDao.insertOne(page)
            ErrorInfo.EMPTY
        } catch (throwable: Throwable) {
            SyncErrors.getDbOperationError()
        }

    }
}
