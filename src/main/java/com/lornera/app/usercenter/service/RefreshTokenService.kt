/*
 * Refreshes an OAuth token synchronously by posting the stored refresh token as a form to the
 * configured API host, then parsing the reply as a BaseResponse<LoginResult>. One lazily built
 * OkHttpClient with header, basic-auth and logging interceptors serves every refresh call. A
 * parsed reply with code 0 yields new login data, which LoginRepo stores before it is returned.
 * Failures end in a (false, null) or (true, null) pair rather than an exception, so callers must
 * check both parts.
 */
package com.lornera.app.usercenter.service

import android.util.Log
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.utils.JsonUtils
import com.lornera.common_retrofit.kt.BaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import interceptor.HeaderInterceptor
import app.network.interceptor.BasicAuthInterceptor
import app.network.interceptor.LoggerInterceptorFactory
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object RefreshTokenService {

    private val loginRepository
        get() = LoginRepo

    /**
     * Built on first use and then reused by every refresh, so the interceptor chain is set up
     * once.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(BasicAuthInterceptor())
            .addInterceptor(LoggerInterceptorFactory.createLoggingInterceptor())
            .build()
    }

    /**
     * Read again on each access, so a changed host in the config map takes effect on the next
     * refresh; the path is appended with no separator added.
     */
    private val refreshUrl
        get() = AppConfigs.getHboConfigMap()[ConfigKeys.API_HOST].toString() + "acl/oauth/token"

    private val lock = Any()


    /**
     * 使用 同步 方式刷新 Token
     * @return 返回结果是否解析成功，实际的 Token
     */
    fun refreshToken(oldLoginResult: LoginResult): Pair<Boolean, LoginResult?> {
        val refreshTokenForm = FormBody.Builder()
            .add("grant_type", "refresh_token")
            .add("refresh_token", oldLoginResult.refresh_token)
            .build()

        val refreshTokenRequest = Request.Builder()
            .url(refreshUrl)
            .post(refreshTokenForm)
            .build()

        // Any exception from the network call or the body read is caught here, logged, and turned
        // into (false, null) at the end.
        kotlin.runCatching {

            val refreshCall = client.newCall(refreshTokenRequest)
            // 执行 Token 刷新请求
            refreshCall.execute().use { response ->
                if (response.isSuccessful) {
                    // 成功的处理情况，解析刷新 Token 后获取的 accessToken 内容。
                    val resultStr = response.body?.string()
                    // A missing or empty body skips parsing and counts as a parse failure.
                    val resultBeanResponse: BaseResponse<LoginResult>? = if (!resultStr.isNullOrEmpty()) {
                        // A malformed body makes the adapter throw; getOrNull turns that into null
                        // instead of failing the whole refresh.
                        runCatching {
                            val adapter: JsonAdapter<BaseResponse<LoginResult>> =
                                if (BaseResponse::class.java.isAssignableFrom(Map::class.java)) {
                                    JsonUtils.moshi.adapter(
                                        Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                                    )
                                } else {
                                    val moshi = JsonUtils.moshi
                                    // 通过匿名子类的泛型父类型取得 BaseResponse<LoginResult> 的完整类型
                                    val type: Type = if (BaseResponse::class.java.isAssignableFrom(Map::class.java)) {
                                        val typeReference =
                                            object : JsonUtils.MoshiTypeReference<BaseResponse<LoginResult>>() {}
                                        val genericInterface = typeReference.javaClass.genericInterfaces
                                            .first { it is ParameterizedType }
                                        (genericInterface as ParameterizedType).actualTypeArguments.first()!!
                                    } else {
                                        // The anonymous subclass records BaseResponse<LoginResult>
                                        // as its superclass's type argument, which survives
                                        // erasure and gives Moshi the full generic type.
                                        val typeReference =
                                            object : JsonUtils.MoshiTypeReference<BaseResponse<LoginResult>>() {}
                                        (typeReference.javaClass.genericSuperclass as ParameterizedType)
                                            .actualTypeArguments.first()!!
                                    }
                                    moshi.adapter(type)
                                }
                            adapter.fromJson(resultStr)
                        }.getOrNull()
                    } else {
                        null
                    }
                    // Example: {code: 0, data: {...}} gives that data, while code 5 gives null, so
                    // the result becomes (true, null).
                    val loginResult: LoginResult? = if (resultBeanResponse != null) {
                        if (resultBeanResponse.code == 0) {
                            // 正常返回
                            resultBeanResponse.data
                        } else {
                            // 接口返回错误码，获取 Token 失败
                            null
                        }
                    } else {
                        // 返回结果解析失败
                        null
                    }
                    // 存储accessToken内容

                    if (loginResult != null) {
                        loginRepository.saveLoginResult(loginResult)
                    }
                    // This returns from refreshToken directly because runCatching and use are
                    // inline; the first part reports only whether the body parsed, not whether a
                    // token was obtained.
                    return Pair(resultBeanResponse != null, loginResult)
                }
            }
        }.onFailure {
            Log.e("TokenInterceptor", "refresh token failed: $it")
        }
        // Reached after a non-2xx response, which falls out of the use block, or after a caught
        // exception.
        return Pair(false, null)
    }
}
