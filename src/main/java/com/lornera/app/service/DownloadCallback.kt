/*
 * Receives the outcome of a repaired-image download started by handleRepairResponse and reports it
 * to the caller's ImageCallback, clearing the request's bookkeeping.
 */
package com.lornera.app.service

import com.lornera.app.api.ResultCallback
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult

class DownloadCallback(
    private val imagePath: String,
    private val callback: ImageProcessor.ImageCallback,
    private val resultPath: String,
    private val traceId: String
) :
    ResultCallback<String> {
    override fun onRequestStart() {
        super.onRequestStart()
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    /**
     * Discards the traceId timing record and reports error code 1200, distinct from the 1201 used
     * when the repair request itself fails.
     */
    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(ErrorMessages.getErrorMessage(1200))
    }

    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.pendingRequests.remove(imagePath)
        // Reports the local path chosen before the download started, not the response body.
        callback.onSuccess(resultPath)
    }

    override fun onRequestEnd() {
        super.onRequestEnd()
    }
}
