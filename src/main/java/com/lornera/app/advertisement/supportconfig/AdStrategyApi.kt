package com.lornera.app.advertisement.supportconfig

import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_ad.core.model.SupportAdConfig
import ko.f_2
import ko.t_2

/**
 * adType selects the config kind: 0 for splash, 1 for reward, as AdService uses it.
 */
interface AdStrategyApi {

    @f_2("system/business/ad/strategy")
    suspend fun fetchStrategy(
        @t_2("adType") adType: Int,
    ): HttpResult<SupportAdConfig>
}
