/*
 * Declares three suspend Retrofit endpoints under payment/pre-install that fetch the event status,
 * check the user's qualification and claim the gift. Each result is wrapped in HttpResult.
 */
package app.payment.preinstall

import com.lornera.app.operationevents.ewnpt01.bean.EWNPT01EventStatus
import com.lornera.app.operationevents.ewnpt01.bean.EWNPT01UserQualificationStatus
import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.GET
import retrofit2.http.POST

interface PreInstallApi {

    @GET("payment/pre-install/status")
    suspend fun getPreInstallStatus(): HttpResult<EWNPT01EventStatus>

    @GET("payment/pre-install/check")
    suspend fun checkPreInstall(): HttpResult<EWNPT01UserQualificationStatus>

    /**
     * A POST with no request body.
     */
    @POST("payment/pre-install/gift")
    suspend fun claimPreInstallGift(): HttpResult<Any?>

    companion object {
        fun createApi(): PreInstallApi {
            // A new proxy is created on each call, from the Retrofit instance returned by
            // getMoshiRetrofit().
            return RetrofitClientFactory.getMoshiRetrofit().create(PreInstallApi::class.java)
        }
    }
}
