/*
 * Builds one request through RequestExecutor whose hooks all forward to a ResultCallback, and
 * returns the Call it produces; the fileName and download location go in as sign and tag.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.lornera.app.model.RetrofitResult
import net.callback.RequestLifecycle
import retrofit2.Call

object FileDownloader {

    fun download(
        url: String,
        fileName: String,
        downLocation: String,
        callBack: ResultCallback<String>
    ): Call<String> {
        // The header listener reports success with code 0 and the url as data, the int handler
        // drives onProgress, and the progress and error listeners both report failure; a null
        // message there throws.
        return RequestExecutor.builder()
            .setUrl(url)
            .setRetryCount(1)
            .setTimeout(-1)
            .setTag(downLocation)
            .setSign(fileName)
            .setStartListener(CallbackAdapter(callBack))
            .setListener { url, headers ->
                //成功
                callBack.onSuccess(RetrofitResult(0, "", url))
            }
            .setResultHandler {
                callBack.onProgress(it)
            }
            .setProgressListener { code, message ->
                //失败
                callBack.onFailure(code, message!!)
            }
            .setErrorHandler { code, message ->
                //请求异常
                callBack.onFailure(code, message!!)
            }.build().getWithHeaders()!!
    }

    /**
     * Relays the executor's request start and end events to the wrapped callback unchanged.
     */
    private class CallbackAdapter(private val callBack: ResultCallback<String>) : RequestLifecycle {

        override fun onRequestStart() {
            callBack.onRequestStart()
        }

        override fun onRequestEnd() {
            callBack.onRequestEnd()
        }
    }
}
