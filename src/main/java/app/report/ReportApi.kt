/*
 * Retrofit endpoint that posts a batch of report events in one request, built from the header
 * Retrofit client.
 */
package app.report

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.app.mob.core.ReportAllParam
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST
interface ReportApi {
    companion object {
        /**
         * A getter, not a stored value: each access calls create again.
         */
        val api: ReportApi
            get() = RetrofitClientFactory.getHeaderRetrofit().create(ReportApi::class.java)
    }

    @TokenRefreshSkip
    @POST("data-center/event/report/all")
    suspend fun reportAll(
        @Body data: List<ReportAllParam>
    ): HttpResult<out Any>
}
