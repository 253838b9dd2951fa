/*
 * Declares a Retrofit multipart POST that sends an image file part together with "json" and
 * "apiType" text parts and returns an HttpResult. The companion accessor builds the service from
 * the header Retrofit client.
 */
package com.lornera.app.mob.collection

import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import app.network.interceptor.TokenRefreshSkip
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CollectionApi {
    @TokenRefreshSkip
    @Multipart
    @POST("system/data/collection/crop")
    suspend fun cropImage(
        @Part filePart: MultipartBody.Part,
        @Part("json") json: RequestBody,
        @Part("apiType") apiType: RequestBody,
    ): HttpResult<out Any?>

    companion object {
        // Each read calls create again, so every access returns a new proxy.
        val service: CollectionApi
            get() = RetrofitClientFactory.getHeaderRetrofit().create(CollectionApi::class.java)
    }
}
