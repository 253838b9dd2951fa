/*
 * Declares a Retrofit multipart POST that uploads an image part to the column OCR endpoint, with
 * the deHw part defaulting to 0; getService calls create on
 * RetrofitClientFactory.getMoshiRetrofit() each time.
 */
package app.ocr

import app.network.client.RetrofitClientFactory
import com.lornera.app.features.a3toa4.data.network.bean.DetectBlockResultBean
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody

internal interface OcrApi2 {
    @Multipart
    @POST("image-api/service/ocr/process/column")
    suspend fun detect(
        @Part imagePath: MultipartBody.Part,@Part("deHw")removeHandWriting: Int=0
    ): HttpResult<DetectBlockResultBean>?

    companion object {
        fun getService(): OcrApi2 {
            return RetrofitClientFactory.getMoshiRetrofit().create(OcrApi2::class.java)
        }
    }
}
