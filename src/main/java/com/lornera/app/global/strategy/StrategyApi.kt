/*
 * Declares the two config GET endpoints, both marked to skip token refresh, and builds a client
 * from the header Retrofit instance.
 */
package com.lornera.app.global.strategy

import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.global.strategy.bean.StrategyConfig
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.GET
interface StrategyApi {

    @GET("system/public/config")
    @TokenRefreshSkip
    suspend fun fetchConfig(): HttpResult<StrategyConfig>

    @GET("system/business/ad/config/rewarded")
    @TokenRefreshSkip
    suspend fun fetchAdConfig(): HttpResult<AdStrategyConfig>

    companion object {
        // Both repositories call this on each remote fetch rather than keeping the client in a
        // field.
        fun getApi(): StrategyApi {
            return RetrofitClientFactory
                .getHeaderRetrofit()
                .create(StrategyApi::class.java)
        }
    }
}
