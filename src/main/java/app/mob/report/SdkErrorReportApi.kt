/*
 * Retrofit interface that posts an SDK error report body to the event report endpoint and returns
 * the parsed HttpResult. The api getter calls create on the header Retrofit each time it is read.
 */
package app.mob.report

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.app.mob.sdkerror.bean.SDKErrorReportBean
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

interface SdkErrorReportApi {

    companion object {

        val api: SdkErrorReportApi
            get() {
                return RetrofitClientFactory.headerRetrofit.create(SdkErrorReportApi::class.java)
            }
    }

    @TokenRefreshSkip
    @POST("data-center/event/report")
    suspend fun reportSdkError(@Body param: SDKErrorReportBean): HttpResult<*>?

}
