package com.lornera.app.views.message.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.views.message.bean.MessageBean
import com.lornera.app.views.message.bean.MessagePageParam
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The signed-in user's messages: pages of the list, the unread count, read marks, and the push
 * token of this device.
 */
interface MessageApi {

    @POST("system/message/list")
    suspend fun getMessageInfo(@Body param: MessagePageParam): HttpResult<MessageBean>

    @GET("system/message/unread/count")
    suspend fun unReadMsgCount(): HttpResult<Int>

    @FormUrlEncoded
    @POST("system/message/read")
    suspend fun msgRead(@Field("id") id: String): HttpResult<Any?>

    @POST("system/message/read/all")
    suspend fun msgReadAll(): HttpResult<Any?>

    @FormUrlEncoded
    @POST("system/message/device/token")
    suspend fun bindDeviceToken(@Field("token") token: String, @Field("vendor") vendor: String): HttpResult<Any?>

    companion object {
        // Each access calls create() again and gets a new proxy.
        val instance: MessageApi
            get() = RetrofitClientFactory.getMoshiRetrofitClient().create(MessageApi::class.java)

        @JvmName("instanceOf")
        fun getInstance(): MessageApi = instance
    }
}
