/*
 * Fetches the splash and reward ad configuration from the server, asking for ad type 0 for splash
 * and 1 for reward. A successful HttpResult yields its data, while any other result is logged and
 * becomes null.
 */
package com.lornera.app.advertisement.supportconfig

import android.util.Log
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_ad.core.model.SupportAdConfig
import app.network.client.RetrofitClientFactory

object AdService: AdConfigSource {

    const val TAG = "AdService"

    override suspend fun getSplashConfig(): SupportAdConfig? {
        val result = getAdStrategyApi().fetchStrategy(0)
        if (result is HttpResult.Success) {
            return result.data
        } else {
            Log.d(TAG, "get ad config error: $result")
            return null
        }
    }

    override suspend fun getRewardConfig(): SupportAdConfig? {
        val result = getAdStrategyApi().fetchStrategy(1)
        if (result is HttpResult.Success) {
            return result.data
        } else {
            Log.d(TAG, "get ad config error: $result")
            return null
        }
    }


    /**
     * Creates a new proxy on every call from the shared Moshi-backed Retrofit instance.
     */
    fun getAdStrategyApi(): AdStrategyApi {
        return RetrofitClientFactory.moshiRetrofit.create(AdStrategyApi::class.java)
    }
}
