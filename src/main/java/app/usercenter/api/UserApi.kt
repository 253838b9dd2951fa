/*
 * Declares the account calls as a Retrofit interface on the Moshi client: profile, WeChat and
 * third-party bindings, settings, nickname, phone and avatar changes, feedback, and identity
 * checks. Form, JSON and multipart requests all appear here. Each returns the shared HttpResult
 * wrapper. The companion offers several entry points, all of which build a new proxy.
 */
package app.usercenter.api

import app.network.client.RetrofitClientFactory
import app.network.interceptor.ApiVersion
import com.lornera.app.model.VerifyPhoneNumResult
import com.lornera.app.usercenter.bean.EmailPasswordParam
import com.lornera.app.usercenter.bean.UpdateEmailPasswordParam
import com.lornera.app.usercenter.bean.UserInfo
import com.lornera.app.usercenter.bean.UserSettingBean
import com.lornera.app.usercenter.bean.UserWeChatInfo
import com.lornera.app.usercenter.bean.VerifyEmailParam
import com.lornera.app.usercenter.bean.VerifyPhoneParam
import com.lornera.app.usercenter.param.ChangePhoneNumParam
import com.lornera.common_retrofit.kt.HttpResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.POST

interface UserApi {
    companion object UserApiFactory {
        fun create(): UserApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(UserApi::class.java)
        }

        // The other forms the callers ask for the same new proxy in.
        val factory: UserApiFactory get() = this
        val instance: UserApi get() = create()
        fun get(): UserApi = create()
        operator fun invoke(): UserApi = create()
    }

    /**
     * Same path as getUserInfo; it differs only by the ApiVersion marker with "v2".
     */
    @ApiVersion(version = "v2")
    @GET("system/user/info")
    suspend fun getUserInfoV2(): HttpResult<UserInfo>

    @GET("system/user/info")
    suspend fun getUserInfo(): HttpResult<UserInfo>

    //绑定微信
    @FormUrlEncoded
    @POST("system/user/bind/wechat")
    suspend fun bindWechat(@Field("authCode") authCode: String): HttpResult<UserWeChatInfo>

    @GET("system/user/checkBound/wechat")
    suspend fun isWechatBound(): HttpResult<Boolean>

    /**
     * A list of strings from the server, one per bound third party.
     */
    @GET("system/user/checkBound/thirdParty")
    suspend fun getThirdPartyBindings(): HttpResult<List<String>>

    @GET("system/user/info/wechat")
    suspend fun getWechatInfo(): HttpResult<UserWeChatInfo>

    // 取消绑定微信
    @POST("system/user/unbind/wechat")
    suspend fun unbindWechat(): HttpResult<Any>

    // 注销用户
    @POST("system/user/logoff")
    suspend fun logOff(): HttpResult<Boolean>

    // 恢复用户
    @POST("system/user/restore")
    suspend fun restoreAccount(): HttpResult<Boolean>

    /**
     * Reads the settings as UserSettingBean, the same type updateUserSetting sends back as its
     * JSON body.
     */
    @GET("system/user/setting")
    suspend fun getUserSetting(): HttpResult<UserSettingBean>

    @POST("system/user/setting/update")
    suspend fun updateUserSetting(@Body body: UserSettingBean):HttpResult<Any>

    // 修改昵称
    @FormUrlEncoded
    @PUT("system/user/nickname")
    suspend fun updateNickname(@Field("nickname") name: String): HttpResult<Map<String, Any>?>

    // 修改手机号
    @PUT("system/user/phone")
    suspend fun changePhone(@Body param: ChangePhoneNumParam): HttpResult<Map<String, Any>?>

    @Multipart
    @PUT("system/user/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): HttpResult<Map<String, Any>?>

    /**
     * Named parts take plain RequestBody values; each element of images is added as its own part,
     * and an empty list adds none.
     */
    @Multipart
    @POST("system/user/feedback")
    suspend fun submitFeedback(
        @Part("content") content: RequestBody,
        @Part images: List<MultipartBody.Part>,
        @Part("questionType") questionType: RequestBody,
        @Part("contact") contact: RequestBody,
        @Part("version") version: RequestBody,
        @Part("phoneModel") phoneModel: RequestBody,
        @Part("channel") channel: RequestBody,
        @Part("data") data: RequestBody
    ): HttpResult<Boolean>

    /**
     * The phone, email and password checks all reply with VerifyPhoneNumResult.
     */
    @POST("system/user/phone/check")
    suspend fun verifyPhone(@Body body: VerifyPhoneParam): HttpResult<VerifyPhoneNumResult>

    @POST("system/user/email/check")
    suspend fun verifyEmail(@Body body: VerifyEmailParam): HttpResult<VerifyPhoneNumResult>

    @POST("system/user/password/check")
    suspend fun verifyPassword(@Body body: EmailPasswordParam): HttpResult<VerifyPhoneNumResult>

    /**
     * A JSON body of type UpdateEmailPasswordParam.
     */
    @POST("system/user/password/update")
    suspend fun updatePassword(@Body body: UpdateEmailPasswordParam): HttpResult<Any>

}
