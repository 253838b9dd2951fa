/*
 * Sends one detailed event with start and end times, entrance, completion flag, import and shot
 * modes, an unTrace value, a secondary-function list and a process list, after
 * ApiEventService.reportEventDetail has obtained a token. onSuccess places these values under
 * "attributes" next to the eventId and posts them to the event report endpoint. It adds the token
 * headers only when the token is non-empty. The caller's callback gets a fixed success or the
 * failure code and message. On 401 the error handler re-runs the whole token-plus-report round
 * while loop is above zero, passing every field back so the retry posts the same body.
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

/**
 * The fields mirror the reportEventDetail parameters one to one, so a retry can rebuild the exact
 * request; loop counts the 401 re-runs left.
 */
class ReportEventCallback(
    private val eventId: String,
    private val oneTime: Long,
    private val twoTime: Long,
    private val entrance: String,
    private val complete: String,
    private val importMode: Int,
    private val function: JSONArray,
    private val shotMode: Int,
    private val unTrace: Int,
    private val process: JSONArray,
    private val callBack: SimpleCallback<String>,
    private val loop: Int,
): SimpleCallback<String> {
    /**
     * A token failure is forwarded, and nothing is posted.
     */
    override fun onFailure(code: Int, msg: String) {
        callBack.onFailure(code, msg)
    }

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONObject()
        param.put("eventId", eventId)
        val attributes = JSONObject()
        // Key mapping: oneTime is sent as startTime, twoTime as endTime and function as
        // secondFunction; the other fields keep their names.
        attributes.put("startTime", oneTime)
        attributes.put("endTime", twoTime)
        attributes.put("entrance", entrance)
        attributes.put("complete", complete)
        attributes.put("importMode", importMode)
        attributes.put("secondFunction", function)
        attributes.put("shotMode", shotMode)
        attributes.put("unTrace", unTrace)
        attributes.put("process", process)
        param.put("attributes", attributes)

        val builder = RequestExecutor.builder().setUrl(
            AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report"
        )
        val token = result
        // The !! throws on null token data; an empty token skips both headers, and the role id
        // falls back to 0 without stored user info.
        if (token!!.isNotEmpty()) {
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
        }
        // Progress-listener results go straight to the caller's onFailure, while error-handler
        // results go through retryEventReport first.
        builder.setJsonBody(param.toString()).setRetryCount(1).setListener { s, headers ->
                    notifySuccess(callBack, s, headers)
                }
                .setProgressListener { code, msg ->
                    notifyFailure(callBack, code, msg)
                }
                .setErrorHandler { code, msg ->
                    retryEventReport(
                        token,
                        loop,
                        eventId,
                        oneTime,
                        twoTime,
                        entrance,
                        complete,
                        importMode,
                        function,
                        shotMode,
                        unTrace,
                        process,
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
            // The server body and headers are not passed on; the caller always sees code 0 with
            // empty strings.
            callBack.onSuccess(RetrofitResult(0, "", ""))
        }

        private fun notifyFailure(callBack: SimpleCallback<String>, code: Int, msg: String) {
            callBack.onFailure(code, msg)
        }

        private fun retryEventReport(
            data: String,
            loop: Int,
            eventId: String,
            oneTime: Long,
            twoTime: Long,
            entrance: String,
            complete: String,
            importMode: Int,
            function: JSONArray,
            shotMode: Int,
            unTrace: Int,
            process: JSONArray,
            callBack: SimpleCallback<String>,
            code: Int,
            msg: String
        ) {

            // When the user is logged out or no token was sent, the original error reaches the
            // caller without a retry.
            if (!LoginService.isLoggedIn() || data.isEmpty()){
                callBack.onFailure(code, msg)
                return
            }else {
                when (code) {
                    401 -> {
                        // With the default loop 1, the first 401 calls reportEventDetail with loop
                        // 0 and is401 true, and a 401 in that round falls to the logout branch.
                        if(loop>0){
                            ApiEventService.reportEventDetail(
                                eventId,
                                oneTime,
                                twoTime,
                                entrance,
                                complete,
                                importMode,
                                function,
                                shotMode,
                                unTrace,
                                process,
                                callBack,
                                loop-1,
                                true
                            )
                        }else{
                            // At loop 0 a 401 logs out and also reports the 401 code and message
                            // to the caller.
                            LoginService.logout()
                            callBack.onFailure(code, msg)
                        }
                    }
                    // 10203 calls EventBus.getDefault().q and fails without retrying or logging out.
                    10203 -> {
                            EventBus.getDefault().post(MessageEvent(""))
                        callBack.onFailure(code, msg)
                    }
                    else -> {
                        // Any other code is forwarded unchanged, without a retry or logout.
                        callBack.onFailure(code, msg)
                    }
                }
            }
        }
    }
}
