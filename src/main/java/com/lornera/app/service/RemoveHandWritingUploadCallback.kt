/*
 * Continues a suspended handwriting-removal flow after an upload: on success it runs the repair
 * request with a HandWritingResultCallback that resumes the given continuation, and on failure it
 * removes the timing record and resumes with the upload's own code and message rather than 1201.
 */
package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.lib_database.type.OcrRepairType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RemoveHandWritingUploadCallback(
    private val traceId: String,
    private val continuation: Continuation<ImageResult>
) : UploadCallback<String> {
    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.repairRequest(
            response.data!!,
            OcrRepairType.removeHandWriting,
            traceId,
            HandWritingResultCallback(continuation, traceId)
        )
    }

    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(ImageResult(code, "", msg))
    }
}
