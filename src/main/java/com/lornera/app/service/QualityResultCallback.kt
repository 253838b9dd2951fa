/*
 * Resumes a suspended caller with the outcome of the quality request: success passes the result
 * through unchanged, and failure removes the timing record and resumes with the given code and
 * message around the QualityParam supplied at construction.
 */
package com.lornera.app.service

import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.service.ImageProcessor.TypedCallback
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class QualityResultCallback(
    private val continuation: Continuation<QualityImageResult>,

    private val traceId: String,

    private val qualityParam: QualityParam
) : TypedCallback<QualityImageResult> {
    override fun onSuccess(result: QualityImageResult) {
        continuation.resume(result)
    }

    override fun onFail(errorCode: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(QualityImageResult(errorCode, qualityParam, msg))
    }
}
