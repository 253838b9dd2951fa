package payment.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.operationevents.activitypopup.bean.ActivityPopupResult
import com.lornera.common_retrofit.kt.HttpResult
import ko.f_2

interface PaymentApi2 {

    @f_2("payment/activities/touch")
    suspend fun touch() : HttpResult<Any>

    @f_2("payment/activities/strategy")
    suspend fun getActivity() : HttpResult<ActivityPopupResult>

    companion object ApiFactory {
        // Retrofit's create builds a new proxy on every call, so keep one instance instead of
        // creating it per request.
        fun createApi() : PaymentApi2 {
            return RetrofitClientFactory.getMoshiRetrofit().create(PaymentApi2::class.java)
        }
    }
}
