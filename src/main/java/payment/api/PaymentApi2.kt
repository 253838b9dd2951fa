/*
 * Declares suspending Retrofit GET calls for payment activity endpoints, each result wrapped in
 * HttpResult; instances come from the companion factory.
 */
package payment.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.operationevents.activitypopup.bean.ActivityPopupResult
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.GET
interface PaymentApi2 {

    @GET("payment/activities/touch")
    suspend fun touch() : HttpResult<Any>

    @GET("payment/activities/strategy")
    suspend fun getActivity() : HttpResult<ActivityPopupResult>

    companion object ApiFactory {
        fun createApi() : PaymentApi2 {
            // Retrofit.create returns a new interface proxy per call.
            return RetrofitClientFactory.getMoshiRetrofit().create(PaymentApi2::class.java)
        }
    }
}
