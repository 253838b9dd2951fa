/*
 * Entry points for reporting app events to the data-center endpoints. postEvent runs one blocking
 * POST and turns the reply into a RetrofitResult, calling itself again on an expired token. The
 * asynchronous report methods only ask CheckToken for an OAuth token and hand it to a matching
 * callback class, which builds and sends the request. On a 401 those callbacks call back into the
 * same method here with loop lowered and is401 set, so both values travel through every round.
 * reportImport instead goes through EventReportAllUtils without requesting a token.
 */
package com.lornera.app.api

import app.http.request.ApiRequest
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import app.event.MessageEvent

/**
 * Holds no state of its own; retry budgets live only in the loop arguments passed from round to
 * round.
 */
object ApiEventService {
    /**
     * 同步上报事件
     * */


    @Throws(JSONException::class)
    fun postEvent(eventId: String, list: String, loop: Int = 1, is401: Boolean = false): RetrofitResult<String> {
        // Body shape is {"eventId": eventId, "attributes": {"data": [...]}}; JSONArray(list)
        // throws JSONException when list is not JSON array text, which the @Throws declares.
        val param = JSONObject()
        param.put("eventId", eventId)
        val attributes = JSONObject()
        attributes.put("data", JSONArray(list))
        param.put("attributes", attributes)

        var resultData: RetrofitResult<String>
        val builder = ApiRequest.newBuilder()
            .setUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString() + "data-center/event/report")

        var data = ""
        // A logged-out user, or an empty token, posts without the Authorization and rs-role-id
        // headers; on the retry round is401 is passed to getOauthToken.
        if (LoginService.isLoggedIn()) {
            data = CheckToken.getLazyInstance().getOauthToken(false, is401)
            if (data.isNotEmpty()) {
                builder.addHeader("Authorization", data)
                builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)

            }
        }

        // postWithHeaders is used synchronously here: its response, or null, is examined right
        // below before the method returns.
        val response =
            builder.setJsonBody(param.toString()).setRetryCount(1).build().postWithHeaders()

        if (response != null) {
            if (response.isSuccessful && response.body() != null) {
                val body = response.body().toString()

                val jsonObject = JSONObject(body)
                // Only the JSON code field decides the result. Code 0 returns the whole JSON as
                // data; any other code returns that code with the server message or a generic
                // text. A body without a code field yields the unknown_error_code resource, which
                // must parse as an integer.
                if (jsonObject.has("code")) {
                    when {
                        jsonObject.getInt("code") == 0 -> {
                            resultData = RetrofitResult(0, "", jsonObject.toString())
                        }
                        jsonObject.has("message") -> resultData = RetrofitResult(
                            jsonObject.getInt("code"),
                            jsonObject.getString("message"), ""
                        )
                        else -> resultData = RetrofitResult(
                                jsonObject.getInt("code"),
                                StringUtils.getString(R.string.unknown_error),
                                ""
                        )
                    }
                } else {
                    resultData = RetrofitResult(
                        StringUtils.getString(R.string.unknown_error_code).toInt(),
                        StringUtils.getString(R.string.unknown_error),
                        ""
                    )
                }
            } else if (LoginService.isLoggedIn() && data.isNotEmpty() && response.code() == 401) {
                // Server code 10203 calls EventBus.getDefault().q and returns the 401 without retrying or
                // logging out.
                if (ResponseAnalyze.parseResponse(response).code == 10203) {
                        EventBus.getDefault().post(MessageEvent(""))
                        resultData = RetrofitResult(response.code(), response.message(), "")
                } else if (loop > 0) {
                    // Recursion is bounded by loop: with the default 1, a first 401 calls again
                    // with loop 0 and is401 true, and a second 401 reaches the logout branch.
                    resultData = postEvent(eventId, list, loop - 1, true)
                } else {
                    LoginService.logout()
                    resultData = RetrofitResult(response.code(), response.message(), "")
                }
            } else {
                // Any other unsuccessful reply, including a 401 sent without login or token, keeps
                // the transport message but replaces the code with unknown_error_code.
                resultData =
                    RetrofitResult(
                        StringUtils.getString(R.string.unknown_error_code).toInt(),
                        response.message(), ""
                    )
            }
        } else {
            // A null response is reported as a network failure with the no_network_please_check
            // text.
            resultData = RetrofitResult(
                StringUtils.getString(R.string.unknown_error_code).toInt(),
                StringUtils.getString(R.string.no_network_please_check), ""
            )
        }

        return resultData
    }

    /**
     *上报列表中的所有事件
     */
    fun reportAllEvents(
        eventReportAllList: ArrayList<EventReportAll>,
        callBack: SimpleCallback<String>,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // The first token argument is false here and in every report method except uploadFile,
        // which passes true; is401 is forwarded as given.
        CheckToken.getLazyInstance().oauthToken(false,is401,ReportAllEventsCallback(eventReportAllList, callBack, loop))
    }

    /**
     * 事件上报
     * @eventId 事件ID
     * @oneTime 事件开始时间
     * @twoTime 事件结束时间
     * @entrance 事件入口
     * @complete 事件是否完成
     * @importMode 导入方式
     * @function 二级功能列表
     * @shotMode 拍摄方式
     * @process 过程相关参数
     * */
    fun reportEventDetail(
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
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // Every detail field is carried into ReportEventCallback so that a 401 retry can rebuild
        // the same request.
        CheckToken.getLazyInstance().oauthToken(false,is401,ReportEventCallback(eventId, oneTime, twoTime,
            entrance, complete, importMode, function, shotMode, unTrace, process, callBack, loop))
    }


    fun reportCardCompress(
        data: JSONArray,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // There is no caller callback: CardCompressCallback drops every outcome except the 401 and
        // 10203 handling.
        CheckToken.getLazyInstance().oauthToken(false,is401,CardCompressCallback(data, loop))
    }

    fun reportMessageClick(
        messageId: String,
        messageType: Int,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // Fire-and-forget as well; only a 10204 error becomes visible, as a toast.
        CheckToken.getLazyInstance().oauthToken(false,is401,MessageClickCallback(messageId, messageType, loop))
    }

    fun reportPdfPageCount(
        count: Int,
        process: String,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // Note the order: the callback takes process before count, the reverse of this method's
        // parameters.
        CheckToken.getLazyInstance().oauthToken(false,is401,PdfPageCountCallback(process, count, loop))
    }

    /**
     * @param transferApi 文件传输接口
     * @param qrcodeId 二维码ID
     * @param ossUrl 上传到OSS后的文件URL
     * @param format 文件格式
     * @param fileSize 文件大小
     * @param fileName 文件名称
     * @param callBack 请求的成功失败回调
     * @param loop 循环次数
     * @param is401 是否登录信息过期
     */
    fun uploadFile(
        transferApi: String,
        qrcodeId: String,
        ossUrl: String,
        format: String,
        fileSize: Long,
        fileName: String,
        callBack: SimpleCallback<String>,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        CheckToken.getLazyInstance().oauthToken(true,is401,FileUploadCallback(ossUrl, fileName, qrcodeId, format, fileSize, transferApi, callBack, loop))
    }

    fun reportActiveTimes(
        times: ArrayList<Long>,
        callBack: SimpleCallback<String>,
        loop: Int = 1,
        is401: Boolean = false
    ) {
        // loop and is401 default to a fresh first round; retries from ActiveReportCallback pass
        // loop minus one and true.
        CheckToken.getLazyInstance().oauthToken(false,is401,ActiveReportCallback(times, callBack, loop))
    }

    /**
     * 导入上报: how many pictures an import brought to the camera and the feature they went to.
     */
    fun reportImport(count: Int, featureName: String) {
        // Queued through EventReportAllUtils with page "capture", action "import" and the count in
        // extra; no token is requested here.
        EventReportAllUtils.instance.report(
            EventReportAll(page = "capture", action = "import", function = featureName, extra = mapOf("count" to count))
        )
    }
}
