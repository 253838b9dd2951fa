/*
 * Registers a file, already uploaded to a storage URL, with a server transfer endpoint once
 * ApiEventService.uploadFile has obtained a token. onSuccess puts the file URL, name, QR code id,
 * format and size into a JSON body and posts it to the API host plus transferApi. Results go to
 * the wrapped caller callback. The error handler maps the failure code to a retry, a logout, an
 * EventBus post or a localized message. Unlike the event reports, the token headers are added
 * without an emptiness check.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.lornera.app.R
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.Headers
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

/**
 * loop counts the 401 re-runs left; every constructor argument is kept so that a retry can call
 * uploadFile with identical values.
 */
class FileUploadCallback(
    private val ossUrl: String,
    private val fileName: String,
    private val qrcodeId: String,
    private val format: String,
    private val fileSize: Long,
    private val transferApi: String,
    private val callBack: SimpleCallback<String>,
    private val loop: Int
): SimpleCallback<String> {

    /**
     * A failed token step is passed on and nothing is posted.
     */
    override fun onFailure(code: Int, msg: String) {
        callBack.onFailure(code, msg)
    }

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONObject()
        param.put("fileUrl", ossUrl)
        param.put("fileName", fileName)
        param.put("qrcodeId", qrcodeId)
        param.put("fileFormat", format)
        param.put("fileSize", fileSize)
        var api = transferApi
        // Only one leading slash is removed, so the path is appended the same way as the fixed
        // endpoints elsewhere, e.g. "/transfer/x" becomes "transfer/x".
        if (api.startsWith("/")) {
            api = api.substring(1)
        }
        val builder = RequestExecutor.builder().setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + api)
        val token = result
        // Headers are set even for an empty token, and the error handler then treats that request
        // as not retryable.
        builder.addHeader("Authorization", token)
        builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
        builder.setJsonBody(param.toString()).setRetryCount(1).setListener { s, headers ->
                    notifySuccess(callBack, s, headers)
                }
                .setProgressListener { code, msg->
                    notifyFailure(callBack,code,msg)
                }
                .setErrorHandler { code, msg ->
                    retryUpload(
                        token,
                        loop,
                        transferApi,
                        qrcodeId,
                        ossUrl,
                        format,
                        fileSize,
                        fileName,
                        callBack,
                        code,
                        msg
                    )
                }.build().postWithUploadHeaders()
    }

    private companion object{
        private fun notifySuccess(
            callBack: SimpleCallback<String>,
            data: String,
            headers: Headers
        ) {
            // The caller always gets code 0 and empty strings; the server body is not passed on.
            callBack.onSuccess(RetrofitResult(0,"",""))
        }

        private fun notifyFailure(callBack: SimpleCallback<String>, code: Int, msg: String) {
            callBack.onFailure(code, msg)
        }

        fun retryUpload(data: String?, loop: Int, transferApi: String, qrcodeId: String, ossUrl: String, format: String,
                        fileSize: Long, fileName: String, callBack: SimpleCallback<String>, code:Int, msg:String){
            // A null or empty token, or a logged-out user, fails with the original code and
            // message and is not retried.
            if (!LoginService.isLoggedIn() || data.isNullOrEmpty()){
                callBack.onFailure(code, msg!!)
                return
            }else{
                when(code){
                    401 ->{
                        // With the default loop 1, the first 401 calls uploadFile with loop 0 and
                        // is401 true, and a second 401 logs out and fails.
                        if(loop>0){
                            ApiEventService.uploadFile(
                                transferApi,
                                qrcodeId,
                                ossUrl,
                                format,
                                fileSize,
                                fileName,
                                callBack,
                                loop-1,
                                true
                            )
                        }else{
                            LoginService.logout()
                            callBack.onFailure(code, msg!!)
                        }

                    }
                    // Posts an empty MessageEvent and then fails with the server message; there is
                    // no retry or logout.
                    10203 -> {
                            EventBus.getDefault().post(MessageEvent(""))
                        callBack.onFailure(code, msg!!)
                    }
                    // For 10204 the server message is replaced by the rec_10204_message string
                    // from the application context, while the code is kept.
                    10204 ->{
                        val context = AppConfigs.getApplicationContext2()
                        val message = context.getString(R.string.rec_10204_message)
                        callBack.onFailure(code, message)
                    }
                    else ->{
                        callBack.onFailure(code, msg!!)
                    }
                }
            }
        }
    }
}
