/*
 * Declares the sign-in gift call as a Retrofit interface on the Moshi client, with a new proxy per
 * create call.
 */
package app.usercenter.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.usercenter.bean.SignResult
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.POST

interface SignApi {
    companion object SignApiFactory {
        fun create(): SignApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(SignApi::class.java)
        }
    }

    //签到
    @POST("system/action/sign/gift")
    suspend fun signGift(): HttpResult<SignResult>
}
