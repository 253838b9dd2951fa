package converter

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The converter of the generic request clients (ApiClients): their calls read the reply as the
 * plain String that ApiCallback parses, and a String body goes out as it is.
 */
object ClientProvider {
    @JvmStatic
    fun createConverterFactory(): Converter.Factory = object : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.use { body -> body.string() } } else null

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (type == String::class.java) {
                Converter<String, RequestBody> { it.toRequestBody("text/plain; charset=UTF-8".toMediaType()) }
            } else null
    }
}
