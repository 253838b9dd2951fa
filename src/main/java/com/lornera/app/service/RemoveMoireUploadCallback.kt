/*
 * After an upload, sends the uploaded image through NetFilterService.filterRequest as a
 * removeMoire filter with isTailor false, and a MoireResultCallback resumes the continuation; an
 * upload failure removes the timing record and resumes with the upload's own code and message
 * instead of 1201.
 */
package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.lib_database.type.OcrFilterType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RemoveMoireUploadCallback(
    private val traceId: String,
    private val continuation: Continuation<ImageResult>
) : UploadCallback<String> {
    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.filterRequest(
            response.data!!,
            OcrFilterType.removeMoire,
            false,
            traceId,
            MoireResultCallback(continuation, traceId)
        )
    }

    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(ImageResult(code, "", msg))
    }
}
