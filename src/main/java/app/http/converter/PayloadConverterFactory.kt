/*
 * Builds the Retrofit converter factory that writes request bodies through a delegate and reads
 * every response body as a BaseResponse<String>. Requests go through a JsonConverterDelegate
 * backed by its own Moshi instance with DefaultAdapterFactory. Responses ignore the declared
 * return type and go to the single BaseResponseConverter. That converter parses the body with the
 * shared JsonUtils.moshi and then writes the data field back out as a JSON string.
 */
package app.http.converter

import com.lornera.common.utils.JsonUtils
import com.lornera.common_retrofit.kt.BaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.JsonConverterDelegate
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter
import retrofit2.Retrofit
import adapter.DefaultAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Moshi 转换器工厂
 */
class PayloadConverterFactory : Converter.Factory() {
    /**
     * This Moshi instance serves request bodies only; responses are read with JsonUtils.moshi, so
     * adapters added here do not affect response parsing.
     */
    private val delegate = JsonConverterDelegate.create(Moshi.Builder()
        .add(DefaultAdapterFactory()).build())

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    /**
     * For every return type and annotation set, this returns the same stateless converter, so each
     * call site receives a BaseResponse<String>? whatever type it declares.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return BaseResponseConverter
    }

    /**
     * Holds no mutable state, so one instance is shared by all calls.
     */
    object BaseResponseConverter: Converter<ResponseBody, BaseResponse<String>?> {
        private val UTF8_BOM = "EFBBBF".decodeHex()

        override fun convert(value: ResponseBody): BaseResponse<String>? {
            // `use` closes the source once reading ends, including when parsing throws.
            return value.source().use {
                // A body that starts with the bytes in UTF8_BOM has them skipped, so the JSON text
                // starts at its first real character.
                if (it.rangeEquals(0, UTF8_BOM)) {
                    it.skip(UTF8_BOM.size.toLong())
                }
                val responseString = it.readUtf8()
                // An empty body or unparseable JSON gives null here, and `run` then makes the
                // whole conversion return null.
                val response = parseJson(responseString)

                response?.run {
                    // Code, message and requestId are copied unchanged. The data field is
                    // re-serialized to a JSON string; a null data or a failed serialization both
                    // become "".
                    BaseResponse(code, message, data?.let { data ->
                        runCatching {
                            anyAdapter.toJson(data)
                        }.getOrDefault("")!!
                    }?:"", requestId)
                }
            }
        }

        /**
         * Null or empty input returns null without calling the adapter. Any exception thrown while
         * parsing is also turned into null.
         */
        private fun parseJson(json: String?): BaseResponse<Any>? {
            if (json.isNullOrEmpty()) return null
            return runCatching {
                responseAdapter.fromJson(json)
            }.getOrNull() as BaseResponse<Any>?
        }

        /**
         * The adapter is looked up again on every access. The non-map branch reads the last type
         * argument of an anonymous MoshiTypeReference subclass, which is BaseResponse<Any?>?, and
         * asks JsonUtils.moshi for that type's adapter.
         */
        private val responseAdapter: JsonAdapter<out Any?>
            get() = run {
                val isMap = BaseResponse::class.java.isAssignableFrom(Map::class.java)
                if (isMap) {
                    JsonUtils.moshi.adapter(
                        Types.newParameterizedType(
                            Map::class.java,
                            Any::class.java,
                            Any::class.java
                        )
                    )
                } else {
                    val typeReference: JsonUtils.MoshiTypeReference<BaseResponse<Any?>?> =
                        object :
                            JsonUtils.MoshiTypeReference<BaseResponse<Any?>?>() {}
                    val type =
                        (typeReference.javaClass
                            .genericSuperclass as ParameterizedType)
                            .actualTypeArguments.last()
                    JsonUtils.moshi.adapter<Any?>(type)
                }
            }

        private val anyAdapter: JsonAdapter<Any>
            get() = run {
                // Any is not a subtype of Map, so this check is false and data is written with
                // the adapter for Any, which follows the runtime type of the value.
                val isMap = Map::class.java.isAssignableFrom(Any::class.java)
                if (isMap) {
                    JsonUtils.moshi.adapter(
                        Types.newParameterizedType(
                            Map::class.java,
                            Any::class.java,
                            Any::class.java
                        )
                    )
                } else {
                    val typeReference = object : JsonUtils.MoshiTypeReference<Any?>() {}
                    val type =
                        (typeReference.javaClass
                            .genericSuperclass as ParameterizedType)
                            .actualTypeArguments.last()
                    JsonUtils.moshi.adapter<Any>(type)
                }
            }

    }

    companion object {
        fun create(): PayloadConverterFactory {
            return PayloadConverterFactory()
        }
    }
}
