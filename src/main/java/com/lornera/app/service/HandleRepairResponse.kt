/*
 * Parses the repair service's JSON reply and, on code 0, records processing time and downloads the
 * image at the data URL into a temp path derived from imagePath and repairType, leaving
 * DownloadCallback to finish the request. On a nonzero code or any exception, it clears imagePath
 * from NetFilterService.pendingRequests, discards the traceId timing record and reports error
 * 1201.
 */
package com.lornera.app.service

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.api.FileDownloader
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrRepairType
import org.json.JSONObject

//处理修图响应   traceId--耗时采集mapKey  processStartTime-当前时间戳 response-返回结果
suspend fun handleRepairResponse(
    response: String?,
    traceId: String,
    processStartTime: Long,
    imagePath: String,
    repairType: OcrRepairType, callback: ImageProcessor.ImageCallback
) {
    // A response that is not valid JSON, or lacks code or data, throws here and reaches the catch
    // below.
    try {
        val responseJson = JSONObject(response)
        if (responseJson.getInt("code") == 0) {
            ServiceTimeRecorder.recordProcessTime(traceId, processStartTime)
            // The downloader gets the name and parent directory separately, while the full path
            // goes to the success callback.
            val file = PathUtils.genTempPath(imagePath, repairType.name)
            val name = FileUtils.getFileName(file)
            val suffix = FileUtils.getDirName(file)
            val fileUrl = responseJson.getString("data")
            FileDownloader.download(
                fileUrl,
                name,
                suffix,
                DownloadCallback(imagePath, callback, file, traceId)
            )
        } else {
            NetFilterService.pendingRequests.remove(imagePath)
            ServiceTimeRecorder.removeRecord(traceId)
            responseJson.getString("msg")
            callback.onFail(ErrorMessages.getErrorMessage(1201))
        }
    } catch (e: Exception) {
        NetFilterService.pendingRequests.remove(imagePath)
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(ErrorMessages.getErrorMessage(1201))
    }
}
