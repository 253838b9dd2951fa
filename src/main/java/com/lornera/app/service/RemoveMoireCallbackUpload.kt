/*
 * Continues the moire-removal flow after an upload: the upload's data, asserted non-null, goes to
 * NetFilterService.repairRequest with the same traceId and callback, while an upload failure
 * removes the timing record and passes on only the message.
 */
package com.lornera.app.service

import com.lornera.app.api.extension.UpLoadToALiYun.UploadCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.service.ImageProcessor.ImageCallback
import com.lornera.lib_database.type.OcrRepairType

internal class RemoveMoireCallbackUpload(
    private val traceId: String,
    private val callback: ImageCallback
) : UploadCallback<String> {
    override fun onSuccess(response: RetrofitResult<String>) {
        NetFilterService.repairRequest(
            response.data!!,
            OcrRepairType.removeMoire,
            traceId,
            callback
        )
    }

    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(msg)
    }
}
