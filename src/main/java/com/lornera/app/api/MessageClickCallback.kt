/*
 * Reports a message click as a "MessageClickEvent" with the message id and type once
 * ApiEventService.reportMessageClick has obtained a token. Success and progress results are
 * ignored, and no caller is told the outcome. The error handler retries on 401 while loop allows,
 * and otherwise logs out. It posts an EventBus event on 10203. On 10204 it shows a toast on the UI
 * thread, the only case in which the user sees anything.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.utils.ToastInstanceUtils
import okhttp3.Headers
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

class MessageClickCallback(
    private val messageId: String,
    private val messageType: Int,
    private val loop: Int
): SimpleCallback<String> {
    /**
     * Without a token nothing is sent and nothing is reported.
     */
    override fun onFailure(code: Int, msg: String) {}

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONObject()
        param.put("eventId", "MessageClickEvent")
        val attributes = JSONObject()
        attributes.put("messageId", messageId)
        attributes.put("messageType", messageType)
        param.put("attributes", attributes)

        val builder = RequestExecutor.builder().setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report")
        val token = result
        // The !! throws on null token data; an empty token posts without the two auth headers, and
        // the role id defaults to 0 without stored user info.
        if (token!!.isNotEmpty()){
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId?:0)
        }
        builder.setJsonBody(param.toString()).setRetryCount(1).setListener { s, headers ->
            ignoreResponse(s, headers)
        }
                .setProgressListener { i, s ->
                    ignoreFailure(i, s)
                }
                .setErrorHandler { code, msg ->
                    retryMessageClick(
                        token,
                        loop,
                        messageId,
                        messageType,
                        code,
                        msg
                    )
                }.build().postWithUploadHeaders()
    }

    private companion object{
        private fun ignoreResponse(data: String, headers: Headers){}

        private fun ignoreFailure(code: Int, msg: String){}

        private fun retryMessageClick(data: String, loop: Int, messageId: String, messageType: Int, code: Int, msg: String) {
            // When the user is logged out or no token was sent, the error is dropped without a
            // retry.
            if(!LoginService.isLoggedIn() || data.isEmpty()){
                return
            }else {
                when (code) {
                    401 -> {
                        // The default loop 1 allows one re-run with loop 0 and is401 true; a 401
                        // on that run logs out.
                        if (loop > 0) {
                            ApiEventService.reportMessageClick(
                                messageId,
                                messageType,
                                loop - 1,
                                true
                            )
                        } else {
                            LoginService.logout()
                        }
                    }
                    // Posts an empty MessageEvent; no retry or logout follows.
                    10203 -> {
                            EventBus.getDefault().post(MessageEvent(""))

                    }
                    10204 ->{
                        // runOnUiThread moves the toast onto the main thread, whichever thread
                        // invokes the error handler.
                        ThreadUtils.runOnUiThread { showMessageClickToast() }
                    }
                    else ->{

                    }
                }
            }

        }

        private fun showMessageClickToast() {
            // Reads the same rec_10204_message text that FileUploadCallback returns as its failure
            // message.
            val context = AppConfigs.getApplicationContext2()
            val message = context.getString(R.string.rec_10204_message)
            ToastInstanceUtils.showToast(message)
        }
    }
}
