/*
 * Declares a suspend Retrofit GET to payment/spring/status that returns SpringFestVipStatus
 * wrapped in HttpResult.
 */
package app.springfestvip

import app.network.client.RetrofitClientFactory
import com.lornera.app.operationevents.springfestvip.bean.SpringFestVipStatus
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.GET
interface SpringFestVipApi {

    @GET("payment/spring/status")
    suspend fun fetchStatus(): HttpResult<SpringFestVipStatus>

    companion object {

        // The getter runs create on every read, so each access builds a new proxy from the shared
        // moshiRetrofit.
        val api: SpringFestVipApi get() = RetrofitClientFactory.moshiRetrofit.create(SpringFestVipApi::class.java)
    }
}
