/*
 * Declares the sign-in and sign-out calls as a Retrofit interface built on the base Retrofit
 * client. The companion builds a fresh proxy on each create call. login is a single form endpoint
 * whose grant_type decides which of the optional credential fields matter.
 */
package app.usercenter.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.cloud.net.bean.EmailRequest
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.bean.TokenWrapper
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.common_retrofit.kt.arrow.HttpArrowResult
import annotation.runtime.RuntimeMethodMarker
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    companion object AuthApiFactory {
        /**
         * Each call makes a new proxy.
         */
        fun create() = RetrofitClientFactory.getBaseRetrofit().create(AuthApi::class.java)
    }

    /**
     * Retrofit leaves out null form fields and null headers, so only the credentials a caller
     * passes are sent with the grant type.
     */
    @FormUrlEncoded
    @POST("acl/oauth/token")
    suspend fun login(
        @Field("grant_type") grantType: String,
        @Field("phone") phone: String? = null,
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
        @Field("code") verifyCode: String? = null,
        @Field("token") loginToken: String? = null,
        @Field("idToken") idToken: String? = null,
        @Field("authCode") authCode: String? = null,
        @Field("appleUserId") appleUserId: String? = null,
        @Field("identityToken") identityToken: String? = null,
        @Field("refresh_token") refreshToken: String? = null,
        @Header("rs-launch-param") launchParam: String? = null
    ): HttpArrowResult<LoginResult, TokenWrapper>

    @FormUrlEncoded
    @POST("acl/oauth/qrcode/scan") //扫码登录
    suspend fun scanQrCode(
        @Field("qrcodeId") qrcodeId: String,
        @Field("userToken") token: String,
        @Field("transferApi") transferApi: String
    ): HttpResult<TokenWrapper>

    /**
     * The bearer token is passed by the caller as the Authorization header.
     */
    @RuntimeMethodMarker
    @POST("acl/oauth/logout")
    suspend fun logout(@Header("Authorization") bearerToken: String): HttpResult<Any>

    //判断邮箱是否存在
    @POST("acl/auth/account/exist")
    suspend fun checkEmailExists(@Body body: EmailRequest.EmailExist): HttpResult<Boolean>

}
