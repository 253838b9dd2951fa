/*
 * Declares the single GET request for an ad strategy, sending the ad type as the adType query
 * parameter.
 */
package com.lornera.app.advertisement.supportconfig

import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_ad.core.model.SupportAdConfig
import retrofit2.http.GET
import retrofit2.http.Query
interface AdStrategyApi {

    @GET("system/business/ad/strategy")
    suspend fun fetchStrategy(
        @Query("adType") adType: Int,
    ): HttpResult<SupportAdConfig>
}
