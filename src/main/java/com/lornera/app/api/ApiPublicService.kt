/*
 * Calls the app's API host for three things: a word search that reports through a callback, a
 * banner list that may attach login headers and retry after a 401, and an OAID certificate. Each
 * URL is built from the API_HOST configuration and allows one retry. Each reply becomes a
 * RetrofitResult whose code is 0 on success. Failures carry either the server's code and message
 * or the number parsed from the unknown_error_code string resource. Bodies are read with org.json
 * for the code and data fields, then Gson maps data to beans.
 */
package com.lornera.app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lornera.app.R
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.bean.WordDetailBean
import com.lornera.app.views.home.bean.BannerBean
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.google.gson.reflect.TypeToken
import app.event.MessageEvent
import app.http.request.ApiRequest
import app.http.request.ApiRequestBuilder
import app.http.request.RequestExecutor
import java.lang.reflect.Type
import oaid.OaidCertificate
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

object ApiPublicService {
    /**
     * 搜索扫描的单词
     */
    fun searchWord(word: String, callBack: SimpleCallback<WordDetailBean>): Call<*>? {
        // The word travels as a query parameter (get() sends no headers, and OkHttp refuses a
        // header holding a Chinese character); one retry is allowed, and every outcome reaches
        // callBack.
        val executor =
            RequestExecutor.builder().setUrl(
                "${AppConfigs.getConfigurations()[ConfigKeys.API_HOST]}system/translate/search_word"
            ).addParam("word", word).setRetryCount(1).setListener { data, headers ->
                parseWordDetail(
                    callBack,
                    data,
                    headers
                )
            }.setProgressListener { statusCode, errMsg ->
                reportSearchError(
                    callBack,
                    statusCode,
                    errMsg
                )
            }.setErrorHandler { code, msg ->
                reportSearchFailure(
                    callBack,
                    code,
                    msg
                )
            }.build()

        // Returns whatever get() hands back, possibly null, and the result itself arrives later
        // through one of the three listeners.
        return executor.get()
    }

    /**
     * Parse WordDetailBean object from json string
     */
    private fun parseWordDetail(
        callBack: SimpleCallback<WordDetailBean>, data: String, headers: Headers
    ) {
        // getString on the data field returns that object's text, which is parsed again before
        // Gson maps it. A missing data field or malformed JSON raises JSONException, and a shape
        // mismatch raises JsonSyntaxException. Both are reported as onFailure with code 500.
        try {
            val root = JSONObject(data)
            val innerObj = JSONObject(root.getString("data"))

            val wordDetail = Gson().fromJson(innerObj.toString(), WordDetailBean::class.java)
            // Success uses code 0 and an empty message, the same convention as getBanner and
            // getOaidCertificate.
            callBack.onSuccess(RetrofitResult(0, "", wordDetail))
        } catch (e: JSONException) {
            e.printStackTrace()
            callBack.onFailure(500, "" + e.message)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            callBack.onFailure(500, "" + e.message)
        }
    }


    /**
     * 上报错误信息
     */
    private fun reportSearchError(
        callBack: SimpleCallback<WordDetailBean>, statusCode: Int, errMsg: String?
    ) {
        // Requires a non-null errMsg, because the !! throws before callBack is reached otherwise.
        callBack.onFailure(statusCode, errMsg!!)
    }

    /**
     * 上报查询失败信息
     */
    private fun reportSearchFailure(callBack: SimpleCallback<WordDetailBean>, code: Int, msg: String?) {
        // Same rule as above: msg must be non-null for the failure to reach callBack.
        callBack.onFailure(code, msg!!)
    }

    /**
     * 获取首页banner
     */
    suspend fun getBanner(
        loop: Int = 1, is401: Boolean = false,
    ): RetrofitResult<ArrayList<BannerBean>> {
        // Stays empty unless a token was obtained, and the 401 branch below retries only when it
        // is non-empty.
        var checkToken = ""
        val executor: ApiRequestBuilder =
            ApiRequest.newBuilder().setUrl("${AppConfigs.getConfigurations()[ConfigKeys.API_HOST]}system/public/banner/list")

        val loginState =
            LoginService.isLoggedIn()
        if (loginState) {
            // is401 is passed straight through, and the recursive retry call sets it to true.
            checkToken = CheckToken.getLazyInstance().getOauthToken(false, is401)
            if (checkToken.isNotEmpty()) {
                executor.addHeader("Authorization", checkToken)
                // The role id header falls back to 0 when no user info is stored.
                executor.addHeader(
                    "rs-role-id",
                    UserRepo.getUserInfo()?.roleId ?: 0
                )
            }
        }

        val response =
            executor.setJsonBody("").setRetryCount(1).build()
                .getWithHeaders()

        // A null response is reported with the no-network message and an empty list.
        if (response == null) {
            return RetrofitResult(
                StringUtils.getString(R.string.unknown_error_code)
                    .toInt(),
                StringUtils.getString(R.string.no_network_please_check),
                ArrayList()
            )
        } else if (response.isSuccessful && response.body() != null) {
            try {
                // The body's toString() is parsed as JSON, so it must produce the raw JSON text.
                val data = response.body().toString()
                val json = JSONObject(data)
                // Example: {"code":0,"data":[...]} gives the parsed list with code 0.
                // {"code":5,"message":"x"} gives code 5 and "x" with an empty list. A body with no
                // code field, or invalid JSON, gives the unknown_error_code value.
                if (json.has("code")) {
                    if (json.getInt("code") == 0) {
                        val itemJson = json.getString("data")
                        val listType: Type = BannerListType().type
                        try {
                            val result: ArrayList<BannerBean> =
                                Gson().fromJson(itemJson, listType)
                            return RetrofitResult(0, "", result)
                        } catch (e: JsonSyntaxException) {
                            return RetrofitResult(
                                StringUtils.getString(R.string.unknown_error_code)
                                    .toInt(), StringUtils.getString(R.string.unknown_error),
                                ArrayList()
                            )
                        }

                    } else {
                        if (json.has("message")) {
                            val code = json.getInt("code")
                            val msg = json.getString("message")
                            return RetrofitResult(code, msg, ArrayList())
                        } else {
                            val code = json.getInt("code")
                            return RetrofitResult(
                                code, StringUtils.getString(R.string.unknown_error),
                                ArrayList()
                            )
                        }
                    }
                } else {
                    return RetrofitResult(
                        StringUtils.getString(R.string.unknown_error_code)
                            .toInt(), StringUtils.getString(R.string.unknown_error),
                        ArrayList()
                    )
                }
            } catch (e: JSONException) {
                return RetrofitResult(
                    StringUtils.getString(R.string.unknown_error_code)
                        .toInt(), StringUtils.getString(R.string.unknown_error),
                    ArrayList()
                )
            }
        } else {
            // Only a 401 on a request that carried a token enters the retry logic. Every other
            // failure returns unknown_error_code together with the HTTP status message.
            if (LoginService.isLoggedIn() && checkToken.isNotEmpty() && response.code() == 401) {
                val responseResult = ResponseAnalyze.parseResponse(response)
                // Body code 10203 ends the retry chain without logout: a MessageEvent with empty
                // text goes to EventBus.getDefault().q and the HTTP status is returned.
                if (responseResult.code == 10203) {
                    EventBus.getDefault().post(MessageEvent(""))
                    return RetrofitResult(
                        response.code(),
                        response.message(), ArrayList()
                    )
                }

                // loop counts the retries left. With the default loop = 1, the first 401 recurses
                // with loop 0 and is401 true. A second 401 then logs the user out and returns the
                // HTTP code and message.
                if (loop <= 0) {
                    LoginService.logout()
                    return RetrofitResult(
                        response.code(),
                        response.message(), ArrayList()
                    )
                }

                // The retry builds a fresh request and reads the login state and token again.
                return getBanner(loop - 1, true)
            }
            return RetrofitResult(
                StringUtils.getString(R.string.unknown_error_code).toInt(),
                response.message(), ArrayList()
            )
        }
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<BannerBean> type at runtime, so Gson
     * builds a list of BannerBean rather than raw maps.
     */
    private class BannerListType : TypeToken<ArrayList<BannerBean>?>()


    /**
     * 通过oaid获取证书
     */
    fun getOaidCertificate(): RetrofitResult<OaidCertificate?> {
        var result: RetrofitResult<OaidCertificate?>
        /**
         * Unlike getBanner, this sends no auth headers and has no 401 handling.
         */
        val executor = ApiRequest.newBuilder()
            .setUrl("${AppConfigs.getConfigurations()[ConfigKeys.API_HOST]}system/public/certificate/oaid")
        val response = executor.setRetryCount(1).build()
            .get()
        result = if (response != null) {
            if (response.isSuccessful && response.body() != null) {
                val data = response.body().toString()
                // A JSONException from a malformed body is not caught here and propagates to the
                // caller.
                val json = JSONObject(data)
                if (json.has("code")) {
                    if (json.getInt("code") == 0) {
                        val body = response.body().toString()
                        val json = JSONObject(body)
                        val res = GsonUtils.fromJson(
                            json.getString("data"),
                            OaidCertificate::class.java
                        )
                        RetrofitResult(0, "", res)
                    } else {
                        if (json.has("message")) {
                            val code = json.getInt("code")
                            val msg = json.getString("message")
                            RetrofitResult(code, msg, null)
                        } else {
                            val code = json.getInt("code")
                            RetrofitResult(
                                code,
                                StringUtils.getString(R.string.unknown_error),
                                null
                            )
                        }
                    }
                } else {
                    RetrofitResult(
                        StringUtils.getString(R.string.unknown_error_code)
                            .toInt(), StringUtils.getString(R.string.unknown_error), null
                    )
                }
            } else {
                // A non-success status or empty body yields the generic unknown error, without the
                // HTTP message that getBanner includes.
                RetrofitResult(
                    StringUtils.getString(R.string.unknown_error_code)
                        .toInt(), StringUtils.getString(R.string.unknown_error), null
                )
            }
        } else {
            // A null response gets unknown_error here, not the no-network message that getBanner
            // uses.
            RetrofitResult(
                StringUtils.getString(R.string.unknown_error_code).toInt(),
                StringUtils.getString(R.string.unknown_error), null
            )
        }
        return result
    }
}
