/*
 * Declares the calls that request SMS or email verification codes, built on the header Retrofit
 * client. Most take the target phone or email as form fields. One sends no fields and carries the
 * TokenRefreshSkip marker.
 */
package app.usercenter.api

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SmsApi {
    companion object SmsApiFactory {
        fun create(): SmsApi {
            return RetrofitClientFactory.getHeaderRetrofit().create(SmsApi::class.java)
        }

        /**
         * A getter, not a stored value: each read calls create and gives a new proxy.
         */
        val instance: SmsApi get() = create()
    }
    @FormUrlEncoded
    @POST("acl/sms/code/phone/test") //测试用
    suspend fun sendTestPhoneCode(@Field("phone") phone: String): HttpResult<String>


    @TokenRefreshSkip
    @POST("acl/sms/code/phone/token") // 使用token获取短信验证码
    suspend fun sendPhoneTokenCode(): HttpResult<Any>


    @FormUrlEncoded
    @POST("acl/sms/code/phone")
    suspend fun sendPhoneCode(@Field("phone") phone: String): HttpResult<Any>

    /**
     * Retrofit writes isResend into the form as its toString value, "true" or "false".
     */
    @FormUrlEncoded
    @POST("acl/sms/code/email")
    suspend fun sendEmailCode(
        @Field("email") email: String,
        @Field("isResend") isResend: Boolean
    ): HttpResult<Any>


}
