package app.report

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.app.mob.core.ReportAllParam
import com.lornera.common_retrofit.kt.HttpResult
import ko.a_2
import ko.o_2

interface ReportApi {
    companion object {
        /**
         * The getter runs on every access and calls create again. Nothing is cached here, so keep
         * the result to reuse one instance.
         */
        val api: ReportApi
            get() = RetrofitClientFactory.getHeaderRetrofit().create(ReportApi::class.java)
    }

    @TokenRefreshSkip
    @o_2("data-center/event/report/all")
    suspend fun reportAll(
        @a_2 data: List<ReportAllParam>
    ): HttpResult<out Any>
}
