/*
 * Declares the OCR and essay-correction HTTP endpoints as Retrofit suspend functions, each
 * returning its payload wrapped in HttpResult. Callers get an implementation from the companion,
 * choosing either the Moshi-converting Retrofit or the default one. Annotations from the network
 * interceptor package are attached per method.
 */
package com.lornera.app.views.api

import app.network.interceptor.CryptoMode
import app.network.interceptor.NoAuthMarker
import app.network.client.RetrofitClientFactory
import com.lornera.app.network.interceptor.Type
import com.lornera.app.views.article.bean.ArticleRecResult
import com.lornera.app.views.article.bean.ArticleRequestBean
import com.lornera.app.views.article.bean.TaskInfo
import com.lornera.app.views.bean.ImageTitleBean
import com.lornera.common_retrofit.kt.HttpResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface OcrApi {

    /**
     * Headers are supplied per call through the map, and the request bean is written as the body
     * by the chosen Retrofit's converter.
     */
    @NoAuthMarker
    @POST("system/essay/correct/create")
    suspend fun articleCreateTask(@HeaderMap headers: MutableMap<String, String>, @Body param: ArticleRequestBean): HttpResult<TaskInfo>

    /**
     * Sends the image and the isCorrect flag as two separate multipart parts.
     */
    @CryptoMode(type = Type.ONLY_DE)
    @Multipart
    @POST("ocr-api/service/ocr/cp")
    suspend fun articleOcr(@Part filePart: MultipartBody.Part, @Part("isCorrect") isCorrect: Boolean): HttpResult<ArticleRecResult>

    /**
     * Sends type and taskId as query parameters and returns the result as a String inside
     * HttpResult.
     */
    @GET("system/essay/correct/result")
    suspend fun articleCorrectResult(@Query("type") type: Int, @Query("taskId") taskId: String): HttpResult<String>

    /**
     * FormUrlEncoded turns the three Field arguments into a form-encoded request body.
     */
    @FormUrlEncoded
    @CryptoMode(type = Type.ONLY_DE)
    @POST("ocr-api/service/ocr/extract_subject")
    suspend fun imageTitle(@Field("ossUrl") ossUrl: String, @Field("isCorrect") isCorrect: Boolean, @Field("platformId") platformId: String): HttpResult<ImageTitleBean>

    companion object {
        // Each call builds a new proxy through Retrofit.create, so callers may keep and reuse the
        // returned instance.
        fun getInstance(): OcrApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(OcrApi::class.java)
        }

        fun getInstanceForDataAsString(): OcrApi {
            return RetrofitClientFactory.getDefaultRetrofit().create(OcrApi::class.java)
        }
    }
}
