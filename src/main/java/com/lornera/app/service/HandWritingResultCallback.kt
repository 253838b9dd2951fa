/*
 * Turns an ImageCallback outcome into a resumed ImageResult continuation for the handwriting
 * repair request: success resumes with code 0 and the result image, and failure drops the timing
 * record and resumes with code 1201 and its message, ignoring msg.
 */
package com.lornera.app.service

import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.service.ImageProcessor.ImageCallback
import com.lornera.app.views.edit.bean.ImageResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class HandWritingResultCallback(
    private val continuation: Continuation<ImageResult>,

    private val traceId: String
) : ImageCallback {
    override fun onSuccess(resultImage: String) {
        continuation.resume(ImageResult(0, resultImage, ""))
    }

    override fun onFail(msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(
            ImageResult(
                1201,
                "",
                ErrorMessages.getErrorMessage(1201)
            )
        )
    }
}
