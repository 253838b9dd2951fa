/*
 * Runs HTTP requests against the configured API host or a given URL and turns the replies into
 * RetrofitResult values or callback events. downloadFile builds a request with one retry and
 * timeout -1, forwards its lifecycle and outcome events to an ApiFileServiceCallBack, and returns
 * the Call from getWithHeaders. getModelList performs a GET whose Response comes back directly,
 * unwraps the JSON envelope, and maps a null response, an HTTP error or a nonzero code to an error
 * result. getOssFileDownLoadUrl reports its outcome only through an ApiServiceCallBack.
 */
package com.lornera.rsalgorithm.modelManager

import net.callback.RequestLifecycle
import com.blankj.utilcode.util.StringUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.rsalgorithm.R
import org.json.JSONException
import org.json.JSONObject
import app.http.request.ApiRequest
import app.http.request.RequestExecutor
import retrofit2.Call
import retrofit2.Response

object ApiService {


    /**
     * 下载文件
     * @param url [url] 文件url
     * @param fileName [fileName] 文件名
     * @param downLocation [downLocation] 下载位置
     * @param callBack [callBack] 下载回调
     * */
    fun downloadFile(
        url: String, fileName: String, downLocation: String, callBack: ApiFileServiceCallBack<String>
    ): Call<*>? {

        // downLocation is passed as the request tag and fileName as the sign. A successful
        // response is wrapped as RetrofitResult with code 0 and an empty message.
        return RequestExecutor.builder().setUrl(url).setRetryCount(1).setTimeout(-1L).setTag(downLocation)
            .setSign(fileName).setStartListener(object : RequestLifecycle {
                // Start and end lifecycle events are relayed unchanged to the caller's callback.
                override fun onRequestStart() {
                    callBack.onRequestStart()
                }

                override fun onRequestEnd() {
                    callBack.onRequestEnd()
                }
            }).setListener { response, headers ->
                callBack.onSuccess(RetrofitResult(0, "", response))
            }.setResultHandler { progress ->
                callBack.onProgress(progress)
            }.setProgressListener { errCode, errMsg ->
                callBack.onFailure(errCode, errMsg!!)
            }.setErrorHandler { code, msg ->
                callBack.onFailure(code, msg!!)
            }.build().getWithHeaders()
    }


    fun getModelList(): RetrofitResult<String> {

        // The Response is nullable, and a null value is reported below as a network problem.
        val call: Response<String>? = ApiRequest.newBuilder()
            .setUrl("${AppConfigs.getConfigs()[ConfigKeys.API_HOST]}system/public/asset/list")
            .setRetryCount(1)
            .build()
            .get()

        // Example: a body of {"code":0,"data":{...}} yields code 0, an empty message and the data
        // text. A body of {"code":3,"message":"x"} yields (3, "x", null). A body without "code"
        // yields the unknown-error code from resources.
        return if (call != null) {
            if (call.isSuccessful && call.body() != null) {
                val response: String = call.body().toString()
                // A body that is not a JSON object throws JSONException here, and this method does
                // not catch it.
                val jsonObject = JSONObject(response)
                if (jsonObject.has("code")) {
                    if (jsonObject.getInt("code") == 0) {
                        //成功
                        val data = jsonObject.getString("data")
                        // getString returns the data value as text, and JSONObject re-parses it. A
                        // data value that is not a JSON object throws JSONException out of this
                        // method.
                        RetrofitResult(0, "", JSONObject(data).toString())
                    } else {
                        // A nonzero code is kept as the result code, and "message" is used when it
                        // is present.
                        if (jsonObject.has("message")) {
                            RetrofitResult(
                                jsonObject.getInt("code"),
                                jsonObject.getString("message"),
                                null
                            )
                        } else {
                            RetrofitResult(
                                jsonObject.getInt("code"),
                                StringUtils.getString(R.string.unknown_error),
                                null
                            )
                        }
                    }
                } else {
                    // The fallback code is stored as a string resource and converted with toInt,
                    // so that resource must hold an integer.
                    RetrofitResult(
                        StringUtils.getString(R.string.unknown_error_code).toInt(),
                        StringUtils.getString(R.string.unknown_error),
                        null
                    )
                }
            } else {
                // This branch covers both HTTP failure and an empty body, and in either case the
                // HTTP status message is used.
                RetrofitResult(
                    StringUtils.getString(R.string.unknown_error_code).toInt(),
                    call.message(),
                    null
                )
            }
        } else {
            RetrofitResult(
                StringUtils.getString(R.string.unknown_error_code).toInt(),
                StringUtils.getString(R.string.no_network_please_check),
                null
            )
        }
    }

    /**
     * 获取文件下载地址
     * */
    fun getOssFileDownLoadUrl(url: String, callBack: ApiServiceCallBack<String>) {
        // The url parameter is sent as a query parameter, and nothing is returned. Success, parse
        // errors and request errors all arrive through callBack.
        RequestExecutor.builder()
            .setUrl("${AppConfigs.getConfigs()[ConfigKeys.API_HOST]}file-system/file/download/url")
            .addParam("url", url)
            .setRetryCount(1)
            .setListener { response, _ ->
                try {
                    // A non-JSON reply, or a reply with no "data" field, throws JSONException. The
                    // catch below reports it as failure code 500 with the exception message.
                    val jsonObject = JSONObject(response)
                    val data = jsonObject.getString("data")
                    callBack.onSuccess(RetrofitResult(0, "", data))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callBack.onFailure(500, e.message.toString())
                }

            }.setProgressListener { errCode, errMsg ->
                callBack.onFailure(errCode, errMsg!!)
            }.setErrorHandler { code, msg ->
                callBack.onFailure(code, msg!!)
            }.build().get()
    }


}
