/*
 * Supplies the ad configuration for the splash and reward placements, and either call may yield
 * null.
 */
package com.lornera.app.advertisement.supportconfig

import com.lornera.lib_ad.core.model.SupportAdConfig

interface AdConfigSource {

    suspend fun getSplashConfig(): SupportAdConfig?

    suspend fun getRewardConfig(): SupportAdConfig?
}
