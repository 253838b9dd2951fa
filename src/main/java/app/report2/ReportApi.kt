/*
 * Declares a Retrofit endpoint that posts launch-error reports to data-center/event/report, with a
 * companion that builds the service from RetrofitClientFactory.getHeaderRetrofit().
 */
package app.report2

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.app.mob.launcherror.bean.LaunchErrorReportBean
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    /**
     * 上报启动异常
     */
    @TokenRefreshSkip
    @POST("data-center/event/report")
    suspend fun reportLaunchError(@Body param:LaunchErrorReportBean): HttpResult<Any>

    companion object{
        fun getService(): ReportApi{
            // Each call creates a new Retrofit proxy rather than reusing one.
            return RetrofitClientFactory.getHeaderRetrofit().create(ReportApi::class.java)
        }
    }

}
