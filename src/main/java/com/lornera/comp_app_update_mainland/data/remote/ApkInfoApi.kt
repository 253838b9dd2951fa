/*
 * Declares the Retrofit GET call that fetches APK release info for an environment number and alpha
 * flag.
 */
package com.lornera.comp_app_update_mainland.data.remote

import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ApkInfoApi {
    @GET("system/public/apk/info")
    suspend fun getApkInfo(
        @Query("env") env: Int,
        @Query("alpha") alpha: Int,
    ): HttpResult<ApkInfo>
}
