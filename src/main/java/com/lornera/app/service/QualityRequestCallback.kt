package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

internal class QualityRequestCallback(
    private val continuation: Continuation<QualityImageResult>,

    private val qualityParam: QualityParam,

    private val traceId: String,

    private val quality: Ref.IntRef
) : UploadCallback<String> {
    /**
     * runBlocking holds the upload callback's thread until the quality request returns. The
     * continuation is then resumed with that result, whether it succeeded or failed.
     */
    override fun onSuccess(response: RetrofitResult<String>) {
        // The uploaded image URL becomes the original image of the quality request
        val result = runBlocking {
            qualityParam.oriImageUrl = response.data!!
            // Set to 1 before the request starts, so the caller holding the Ref can see the upload
            // succeeded.
            quality.element = 1
            NetFilterService.qualityImageSuspend(
                response.data!!,
                qualityParam,
                traceId
            )
        }
        continuation.resume(result)
    }

    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        continuation.resume(QualityImageResult(code, qualityParam, msg))
    }
}
