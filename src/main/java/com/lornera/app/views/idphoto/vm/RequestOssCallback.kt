/*
 * Bridges the upload callback to a suspended coroutine. Each callback resumes the held
 * Continuation with a Response, so the suspended caller receives the outcome as a return value.
 */
package com.lornera.app.views.idphoto.vm

import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.idphoto.process.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class RequestOssCallback(private val continuation: Continuation<Response<String>>) :
    UpLoadToALiYun.UploadCallback<String> {

    override fun onSuccess(response: RetrofitResult<String>) {
        // An error code of 0 marks success, and the result's data is passed through.
        val finalResult = Response(errorCode = 0, data = response.data)
        continuation.resume(finalResult)
    }

    override fun onFailure(code: Int, msg: String) {
        // The upload's failure code and message are carried into the Response.
        val finalResult = Response<String>(errorCode = code, data = "", message = msg)
        continuation.resume(finalResult)
    }

}
