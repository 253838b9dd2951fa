/*
 * Sends a list of active-report timestamps once a token has been obtained, then passes the outcome
 * to a wrapped caller callback. ApiEventService.reportActiveTimes hands an instance to the token
 * step. Its onSuccess receives the token in data.data, builds a JSON array of {"reportTime": t}
 * objects and posts it. Success and progress-listener results go straight to the caller. The error
 * handler chooses between another token-plus-report round, a logout or a plain failure, with loop
 * counting the rounds left.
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
 * loop is the number of 401 re-runs still allowed; each re-run builds a new instance with loop
 * minus one.
 */
class ActiveReportCallback(
    private val times: ArrayList<Long>,
    private val callBack: SimpleCallback<String>,
    private val loop: Int
) : SimpleCallback<String>{
    /**
     * A failure from the token step itself is passed on unchanged, and no report is sent.
     */
    override fun onFailure(code: Int, msg: String) {
        callBack.onFailure(code, msg)
    }

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONArray()
        // Each timestamp becomes its own object, e.g. times [10, 20] gives
        // [{"reportTime":10},{"reportTime":20}]; an empty list posts [].
        times.forEach {
            val time = JSONObject()
            time.put("reportTime",it)
            param.put(time)
        }

        val builder = RequestExecutor.builder()
            .setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/userEvent/active/report")
        val token = result
        // The !! throws if the token step delivered null data. An empty token sends the request
        // without the Authorization and rs-role-id headers, and rs-role-id falls back to 0 when no
        // user info is stored.
        if (token!!.isNotEmpty()){
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id",UserRepo.getUserInfo()?.roleId?:0)
        }
        // The token is handed to the error handler so that a request sent without one is not
        // retried.
        builder.setJsonBody(param.toString()).setRetryCount(1)
            .setListener{ s, headers ->
                notifySuccess(callBack,s,headers)
            }.setProgressListener{ code, msg->
                notifyFailure(callBack,code,msg)
            }.setErrorHandler{ code, msg->
                retryActiveReport(token, loop, times, callBack, code, msg)
            }.build().postWithUploadHeaders()
    }

    private companion object {
        private fun notifySuccess(
            callBack: SimpleCallback<String>,
            data: String,
            headers: Headers
        ) {
            // The server body and headers are discarded; the caller always sees code 0 with an
            // empty message and empty data.
            callBack.onSuccess(RetrofitResult(0,"",""))
        }

        private fun notifyFailure(callBack: SimpleCallback<String>, code: Int, msg: String) {
            callBack.onFailure(code, msg)
        }

        /**
         * Retries only on 401 while loop > 0 and logs out after that; 10203 calls EventBus.getDefault().q. Every
         * path that does not retry ends with one onFailure.
         */
        fun retryActiveReport(data: String, loop:Int, times: ArrayList<Long>,
                                   callBack: SimpleCallback<String>, code:Int, msg:String) {
            if (!LoginService.isLoggedIn() || data.isEmpty()){
                callBack.onFailure(code, msg)
                return
            }else {
                when (code) {
                    401 ->{
                        if(loop>0){
                            ApiEventService.reportActiveTimes(times,callBack, loop-1,true)
                        }else{
                            LoginService.logout()
                            callBack.onFailure(code, msg)
                        }
                    }
                    10203 -> {

                            EventBus.getDefault().post(MessageEvent(""))
                        callBack.onFailure(code, msg)
                    }
                    else -> {
                        callBack.onFailure(code, msg)
                    }
                }
            }
        }
    }

}
