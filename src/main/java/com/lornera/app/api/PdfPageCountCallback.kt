/*
 * Sends an "ImportPDFPageCount" event with a process label and a page count after
 * ApiEventService.reportPdfPageCount has obtained a token. The token arrives as data.data. When it
 * is non-empty, it becomes the Authorization header, sent together with the user's role id.
 * Responses, progress results and token-step failures are all dropped. Only the error handler
 * acts, re-running the token and report steps on 401 while loop is above zero.
 */
package com.lornera.app.api

import app.http.request.RequestExecutor
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.Headers
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

class PdfPageCountCallback(
    private val process: String,
    private val count: Int,
    private val loop: Int
): SimpleCallback<String> {
    /**
     * Left empty: a failed token step sends nothing and tells no one.
     */
    override fun onFailure(code: Int, msg: String) {

    }

    override fun onSuccess(data: RetrofitResult<String>) {
        val result = data.data
        val param = JSONObject()
        param.put("eventId", "ImportPDFPageCount")
        val attributes = JSONObject()
        attributes.put("process", process)
        // Body: {"eventId":"ImportPDFPageCount","attributes":{"process":process,"count":count}}.
        attributes.put("count", count)
        param.put("attributes", attributes)

        val builder = RequestExecutor.builder().setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report")
        val token = result
        // The !! throws when the token data is null; an empty token skips both auth headers.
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
                    retryPdfPageCount(token, loop, count, process, code, msg)
                }.build().postWithUploadHeaders()

    }

    private companion object{
        private fun ignoreResponse(data: String, headers: Headers){}

        private fun ignoreFailure(code: Int, msg: String){}

        /**
         * Without login or a token, nothing is retried. A 401 retries while loop > 0 and otherwise
         * logs out, and 10203 calls EventBus.getDefault().q.
         */
        private fun retryPdfPageCount(data: String, loop: Int, count: Int, process: String, code: Int, msg: String) {
            if(!LoginService.isLoggedIn() ||data.isEmpty()){
                return
            }else {
                when (code) {
                    401 -> {
                        if (loop > 0) {
                            // reportPdfPageCount takes count before process, the reverse of this
                            // class's constructor, so the argument order here matters.
                            ApiEventService.reportPdfPageCount(
                                count,
                                process,
                                loop - 1,
                                true
                            )
                        } else {
                            // Reached when loop is 0, e.g. on the second 401 with the default loop
                            // 1.
                            LoginService.logout()
                        }
                    }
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
