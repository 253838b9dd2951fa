/*
 * Helpers around API calls that attach auth headers, turn a failed response's error body into a
 * RetrofitResult, and apply limit data from response headers. addAuthHeaders is used while a
 * request is built. The two parse methods read the error body and map its JSON code field to a
 * result. analyzeHeaders runs after a response and stores decoded limits and global ids on an IO
 * coroutine.
 */
package com.lornera.app.api

import app.http.request.ApiRequestBuilder
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.utils.VipUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * 请求响应解析
 */
object ResponseAnalyze {

    /**
     * Returns false only when the function is limited and auth is empty, so the caller can stop
     * before sending. Otherwise it returns true. Auth headers are added whenever auth is
     * non-empty, with role id 0 when there is no user. A non-limited function with empty auth gets
     * no headers.
     */
    fun addAuthHeaders(
        builder: ApiRequestBuilder,
        auth: String,
        uniqueId: String?,
        info: FunctionInfo
    ): Boolean {
        if (VipManager.isLimitedFunction(info)) {
            if (auth.isEmpty()) {
                return false
            } else {
                val encodeInfo =
                    VipUtils.encodeDeductionsInfo(listOf(info), mapOf(info.groupId.toString() to uniqueId))
                builder.addHeader("Authorization", auth)
                builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
                // The encoded group id and unique id headers are sent only when encoding produced
                // a value for them.
                encodeInfo.rsFuncGroupId?.also {
                    builder.addHeader("rs-func-group-id", it)
                }
                encodeInfo.rsUniqueId?.also {
                    builder.addHeader("rs-unique-id", it)
                }
            }
        } else if (auth.isNotEmpty()) {
            val encodeInfo =
                VipUtils.encodeDeductionsInfo(listOf(info), mapOf(info.groupId.toString() to uniqueId))
            builder.addHeader("Authorization", auth)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
            encodeInfo.rsFuncGroupId?.also {
                builder.addHeader("rs-func-group-id", it)
            }
            encodeInfo.rsUniqueId?.also {
                builder.addHeader("rs-unique-id", it)
            }
        }
        return true
    }

    /**
     * Reads the error body once. Codes 10203, 10205 and 10401 keep the body's code. Any other code
     * falls back to the HTTP status and message, as does a missing code, a body that is not JSON
     * or cannot be read, or a non-numeric code. A null error body throws out of this method.
     */
    fun parseResponse(response: Response<String>): RetrofitResult<*> {
        val body = response.errorBody()
        return try {
            val jsonObject = JSONObject(body!!.string())
            if (jsonObject.has("code")) {
                val code = jsonObject.getString("code")
                if (Integer.parseInt(code) == 10203) {
                    // For 10203 the server's own text is used, preferring message over msg, else a
                    // generic localized error; e.g. {"code":"10203","msg":"x"} gives
                    // RetrofitResult(10203, "x", "").
                    val msg = if (jsonObject.has("message")) {
                        jsonObject.getString("message")
                    } else if (jsonObject.has("msg")) {
                        jsonObject.getString("msg")
                    } else {
                        StringUtils.getString(R.string.unknown_error)
                    }
                    RetrofitResult(Integer.parseInt(code), msg, "")
                } else if (Integer.parseInt(code) == 10205) { // 没有权限
                    RetrofitResult(
                        Integer.parseInt(code),
                        StringUtils.getString(R.string.error_msg_access_denied),
                        ""
                    )
                } else if (Integer.parseInt(code) == 10401) { // 频率超限
                    RetrofitResult(
                        Integer.parseInt(code),
                        StringUtils.getString(R.string.error_msg_rate_limit_exceeded),
                        ""
                    )
                } else {
                    // A numeric body code outside the three handled ones, e.g. 500, yields the
                    // HTTP status code and message rather than the body code.
                    RetrofitResult(response.code(), response.message(), "")
                }
            } else {
                RetrofitResult(response.code(), response.message(), "")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        } catch (e: IOException) {
            e.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        } catch (numE: NumberFormatException) {
            numE.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        }
    }

    /**
     * Same mapping as parseResponse, except that 10204 is the code that carries the server's own
     * message; here a 10203 falls through to the HTTP status.
     */
    fun parseResponseAlt(response: Response<String>): RetrofitResult<*> {
        val body = response.errorBody()
        return try {
            val jsonObject = JSONObject(body!!.string())
            if (jsonObject.has("code")) {
                val code = jsonObject.getString("code")
                if (Integer.parseInt(code) == 10204) {
                    val msg = if (jsonObject.has("message")) {
                        jsonObject.getString("message")
                    } else if (jsonObject.has("msg")) {
                        jsonObject.getString("msg")
                    } else {
                        StringUtils.getString(R.string.unknown_error)
                    }
                    RetrofitResult(Integer.parseInt(code), msg, "")
                } else if (Integer.parseInt(code) == 10205) { // 没有权限
                    RetrofitResult(
                        Integer.parseInt(code),
                        StringUtils.getString(R.string.error_msg_access_denied),
                        ""
                    )
                } else if (Integer.parseInt(code) == 10401) { // 频率超限
                    RetrofitResult(
                        Integer.parseInt(code),
                        StringUtils.getString(R.string.error_msg_rate_limit_exceeded),
                        ""
                    )
                } else {
                    RetrofitResult(response.code(), response.message(), "")
                }
            } else {
                RetrofitResult(response.code(), response.message(), "")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        } catch (e: IOException) {
            e.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        } catch (numE: NumberFormatException) {
            numE.printStackTrace()
            RetrofitResult<String>(response.code(), response.message(), "")
        }
    }

    /**
     * Decodes the headers on the caller's thread, then updates limits and saves ids in a new IO
     * coroutine scope. The caller therefore returns before storing finishes, and the work is not
     * bound to any lifecycle.
     */
    fun analyzeHeaders(responseHeaders: Headers, pageId: Long? = null) {
        val deCodeInfoList = VipUtils.parseDeCodeInfo(responseHeaders)
        CoroutineScope(Dispatchers.IO).launch {
            val globalIdMap = HashMap<String, String>()
            deCodeInfoList.forEach {
                // Limits are updated only when both limit and boughtLimit are present.
                it.limit?.also { limit ->
                    if (it.boughtLimit != null) {
                        VipManager.updateFunctionLimits(it.groupId, limit, it.boughtLimit)
                    }
                }
                if (it.globalId != "0") { // globalId 为 0 时不存储
                    globalIdMap[it.groupId] = it.globalId
                }
            }
            // Without a pageId, the collected global ids are dropped. With one, the map is saved
            // even when it is empty.
            pageId?.also {
                getPageRepo().saveGlobalIds(it, globalIdMap)
            }
        }
    }

    private fun getPageRepo(): DBPageRepo {
        return DBPageRepo
    }
}
