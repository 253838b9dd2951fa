package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.lib_database.type.OcrFilterType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * After the upload, runs the HD AI filter on the uploaded image and resumes with its result (a failed filter gives 1201).
 */
internal class FilterAiUploadCallback(
    private val imageTransed: Boolean,
    private val traceId: String,
    private val continuation: Continuation<ImageResult>
) : UploadCallback<String> {
    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.filterRequest(
            response.data!!,
            OcrFilterType.hdAI,
            imageTransed,
            traceId,
            HandWritingResultCallback(continuation, traceId)
        )
    }

    /**
     * Upload failures resume with the upload's own code and message.
     */
    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(ImageResult(code, "", msg))
    }
}
