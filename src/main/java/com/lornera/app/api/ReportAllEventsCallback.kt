/*
 * Uploads a batch of EventReportAll records in one request after ApiEventService.reportAllEvents
 * has obtained a token. Gson turns the list into JSON, which is posted to the report/all endpoint,
 * with the token as Authorization when it is non-empty. The caller's callback receives a fixed
 * success or the failure code and message. On 401 another token-plus-report round starts while
 * loop is above zero.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.Headers
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

/**
 * loop holds the remaining 401 re-runs; the same list and callback are handed to each round.
 */
class ReportAllEventsCallback(
    private val eventReportAllList: ArrayList<EventReportAll>,
    private val callBack: SimpleCallback<String>,
    private val loop: Int
): SimpleCallback<String> {
    /**
     * A token failure reaches the caller, and the batch is not sent.
     */
    override fun onFailure(code: Int, msg: String) {
        callBack.onFailure(code, msg)
    }

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        // Gson serializes the whole list as one JSON array, so an empty list posts [].
        val param = GsonUtils.toJson(eventReportAllList)

        val builder = RequestExecutor.builder().setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report/all")
        val token = result
        // The !! throws on null token data; an empty token omits both auth headers, and the role
        // id defaults to 0.
        if (token!!.isNotEmpty()){
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId?:0)
        }
        builder.setJsonBody(param.toString()).setRetryCount(1).setListener { s, headers ->
            notifySuccess(callBack, s, headers)
        }.setProgressListener { code, msg ->
            notifyFailure(callBack, code, msg)
        }.setErrorHandler { code, msg->
            retryReportAll(token, loop, eventReportAllList, callBack, code, msg)
        }.build().postWithUploadHeaders()
    }



    private companion object{
        private fun notifySuccess(
            callBack: SimpleCallback<String>,
            data: String,
            headers: Headers
        ) {
            // The server body is discarded; success is always code 0 with empty strings.
            callBack.onSuccess(RetrofitResult(0, "", ""))
        }

        private fun notifyFailure(callBack: SimpleCallback<String>, code: Int, msg: String) {
            callBack.onFailure(code, msg)
        }

        /**
         * Same rules as the single-event report: retry only on 401 while loop > 0, then logout;
         * 10203 calls EventBus.getDefault().q.
         */
        private fun retryReportAll(data: String, loop:Int, eventReportAllList: ArrayList<EventReportAll>,
                                   callBack: SimpleCallback<String>, code:Int, msg:String){
            // Without login or a token, the caller gets the original error and no retry happens.
            if (!LoginService.isLoggedIn() || data.isEmpty()){
                callBack.onFailure(code, msg)
                return
            }else{
                when(code){
                    401 ->{
                        if(loop>0){
                            // This branch does not call callBack itself; the caller hears from the
                            // next round instead.
                            ApiEventService.reportAllEvents(
                                eventReportAllList,
                                callBack,
                                loop-1,
                                true
                            )
                        }else{
                            LoginService.logout()
                            callBack.onFailure(code, msg)
                        }
                    }
                    10203 -> {
                            EventBus.getDefault().post(MessageEvent(""))
                        callBack.onFailure(code, msg)
                    }
                    else ->{
                        callBack.onFailure(code, msg)
                    }
                }
            }
        }
    }

}
