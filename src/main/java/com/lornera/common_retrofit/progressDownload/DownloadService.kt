/*
 * Declares a streaming download call and builds a new Retrofit client on each createService call,
 * with the configured API host as the base URL.
 */
package com.lornera.common_retrofit.progressDownload

import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody?

    companion object DownloadServiceFactory {
        fun createRetrofit(): Retrofit{
            return Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .build()
        }

        fun createService(): DownloadService {
            return createRetrofit().create(DownloadService::class.java)
        }

        fun getBaseUrl(): String{
            return "${AppConfigs.getConfigs()[ConfigKeys.API_HOST]}"
        }
    }
}
