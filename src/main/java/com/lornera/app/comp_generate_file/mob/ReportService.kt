/*
 * Declares the Retrofit endpoint that posts a batch of event parameters to the data-center report
 * path and is marked to skip token refresh; createApi builds an implementation from the shared
 * header Retrofit instance.
 */
package com.lornera.app.comp_generate_file.mob

import com.lornera.app.mob.core.ReportAllParam
import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 事件上报接口服务
 *
 * 提供App事件数据上报能力，支持批量上报事件信息到数据中心
 * 使用TokenRefreshSkip注解标记，跳过Token刷新
 *
 * 主要功能：
 * - 批量上报事件数据
 */
interface ReportService {

    /**
     * 获取ReportService实例
     */
    companion object {
        fun createApi(): ReportService {
            // A new implementation is created on every call, and GenFileErrorReporter calls this
            // once per report.
            return RetrofitClientFactory.getHeaderRetrofit().create(ReportService::class.java)
        }
    }

    /**
     * 上报事件数据
     *
     * @param param 事件参数列表
     * @return 上报结果
     */
    @TokenRefreshSkip
    @POST("data-center/event/report/all")
    suspend fun reportAll(@Body param: List<ReportAllParam>): HttpResult<Any>
}
