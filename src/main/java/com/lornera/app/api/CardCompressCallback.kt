/*
 * Posts card-compress data as a "CardCompressData" event once ApiEventService.reportCardCompress
 * has obtained a token, and ignores every outcome except token trouble. The token arrives in
 * data.data, and the JSON array is sent under attributes.data to the event report endpoint.
 * Responses and progress results are discarded, and only the error handler acts. On 401 it starts
 * another token-plus-report round while loop is above zero, or else logs out. On 10203 it posts an
 * event on the default EventBus.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

class CardCompressCallback(
    private val cardData: JSONArray,
    private val loop: Int
): SimpleCallback<String> {
    /**
     * With no caller callback, a failed token step ends silently and nothing is sent.
     */
    override fun onFailure(code: Int, msg: String) {}

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONObject()
        param.put("eventId", "CardCompressData")
        val attributes = JSONObject()
        attributes.put("data", cardData)
        param.put("attributes", attributes)

        val builder = RequestExecutor.builder().setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report")
        val token = result
        // The !! throws on null token data; an empty token omits both auth headers, and the role
        // id falls back to 0.
        if (token!!.isNotEmpty()){
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
        }
        builder.setJsonBody(param.toString()).setRetryCount(1).setListener { s, headers ->
                    ignoreResponse(s, headers)
                }
                .setProgressListener { i, s ->
                    ignoreFailure(i, s)
                }
                .setErrorHandler { code, msg ->
                    retryCardCompress(
                        token,
                        loop,
                        cardData,
                        code,
                        msg
                    )
                }.build().postWithUploadHeaders()

    }

    private companion object{
        private fun ignoreResponse(data: String, headers: Headers){}

        private fun ignoreFailure(code: Int, msg: String){}

        /**
         * Nothing happens when the user is logged out or when the request went out without a
         * token, so an anonymous report is never retried.
         */
        private fun retryCardCompress(data: String, loop: Int, cardData: JSONArray, code: Int, msg: String) {
            if(!LoginService.isLoggedIn() ||data.isEmpty()){
                return
            }else {
                when (code) {
                    401 -> {
                        // With the default loop 1, the first 401 re-runs with loop 0 and is401
                        // true, and a second 401 reaches logout.
                        if (loop > 0) {
                            ApiEventService.reportCardCompress(cardData, loop - 1, true)
                        } else {
                            LoginService.logout()
                        }
                    }
                    // Posts a MessageEvent with an empty text; no retry or logout follows.
                    10203 -> {
                            EventBus.getDefault().post(MessageEvent(""))
                    }
                    else ->{

                    }
                }
            }
        }
    }
}
