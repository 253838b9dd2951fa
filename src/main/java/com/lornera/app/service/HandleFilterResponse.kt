/*
 * Turns the server's filter response into a result picture. On success it records the processing
 * time and passes the download of the result image to DownloadCallback, which then reports to the
 * callback. On a failure code or an unreadable body it drops the pending request for imagePath and
 * the timing record, then reports 1201.
 */
package com.lornera.app.service

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.api.FileDownloader
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrFilterType
import org.json.JSONObject

//处理滤镜响应   traceId--耗时采集mapKey  processStartTime-当前时间戳 response-返回结果
suspend fun handleFilterResponse(
    response: String?,
    traceId: String,
    processStartTime: Long,
    imagePath: String,
    filterType: OcrFilterType, callback: ImageProcessor.ImageCallback
) {
    try {
        // As for the repair response: code 0 downloads the result image named in "data" next to
        // imagePath; anything else, or a malformed body, reports 1201.
        val responseJson = JSONObject(response)
        if (responseJson.getInt("code") == 0) {
            ServiceTimeRecorder.recordProcessTime(traceId, processStartTime)
            // The download's file name and folder both come from this one temp path, which is
            // built from imagePath and the filter's name.
            val file = PathUtils.genTempPath(imagePath, filterType.name)
            FileDownloader.download(
                responseJson.getString("data"),
                FileUtils.getFileName(file),
                FileUtils.getDirName(file),
                DownloadCallback(imagePath, callback, file, traceId)
            )
        } else {
            NetFilterService.pendingRequests.remove(imagePath)
            ServiceTimeRecorder.removeRecord(traceId)
            callback.onFail(ErrorMessages.getErrorMessage(1201))
        }
    } catch (e: Exception) {
        // Reached for a null or malformed body or a missing code or data field, because JSONObject
        // and its getters throw on these.
        NetFilterService.pendingRequests.remove(imagePath)
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(ErrorMessages.getErrorMessage(1201))
    }
}
