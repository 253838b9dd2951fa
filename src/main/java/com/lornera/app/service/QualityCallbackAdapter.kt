package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.service.ImageProcessor.ImageCallback
import com.lornera.lib_database.type.OcrFilterType

/**
 * After the upload, runs the HD AI filter on the uploaded image; callback gets the filter's outcome.
 */
internal class QualityCallbackAdapter(
    private val imageTransed: Boolean,
    private val traceId: String,
    private val callback: ImageCallback
) : UploadCallback<String> {
    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.filterRequest(response.data!!, OcrFilterType.hdAI, imageTransed, traceId, callback)
    }

    /**
     * The raw upload message is passed on unmapped.
     */
    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(msg)
    }
}
