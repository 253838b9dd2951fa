/*
 * Converts Retrofit request and response bodies with Moshi. Requests go straight to a
 * JsonConverterDelegate. Responses are parsed as BaseResponse by BaseResponseConverter, or, for a
 * Pair of two plain classes, by PairConverter, which parses the body as both types and picks one
 * by the response code. Both converters skip a UTF-8 byte order mark, read the whole body into a
 * string, and turn any parse failure into null instead of throwing.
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
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter
import retrofit2.Retrofit
import adapter.DefaultAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A [Converter.Factory] based on Moshi which handles [BaseResponse] at the same time.
 */
class JsonConverterFactory :
    Converter.Factory() {

    /**
     * The delegate gets its own Moshi instance, so request serialization does not share the
     * companion's moshi used for responses.
     */
    private val delegate = JsonConverterDelegate.create(
        Moshi.Builder()
            .add(DefaultAdapterFactory())
            .build()
    )

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return delegate.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The converter is built up front for the declared type. If Moshi cannot create an
        // adapter, the exception is swallowed and the value is null, which tells Retrofit to try
        // the next converter factory.
        val converter: Converter<ResponseBody, *>? =
            runCatching { BaseResponseConverter<Any?>(moshi.adapter(type)) }.getOrNull()

        // A Pair return type whose two arguments are both plain classes, such as Pair<A, B>, gets
        // a PairConverter instead. An argument like List<A> fails the Class check and falls
        // through to the converter above.
        if (type is ParameterizedType && type.rawType == Pair::class.java) {
            val arguments = type.actualTypeArguments
            if (arguments.size == 2) {
                val tType = arguments[0]
                val fType = arguments[1]
                if (tType is Class<*> && fType is Class<*>) {
                    return PairConverter(tType, fType)
                }
            }
        }

        return converter
    }

    companion object {
        /**
         * Shared by every factory instance when building response adapters.
         */
        private val moshi = Moshi.Builder()
            .add(DefaultAdapterFactory())
            .build()

        fun create(): JsonConverterFactory {
            return JsonConverterFactory()
        }
    }

    /**
     * Parses a whole response body with the given adapter and yields null on any failure.
     */
    class BaseResponseConverter<T>(val adapter: JsonAdapter<BaseResponse<T>>) :
        Converter<ResponseBody, BaseResponse<T>?> {

        val bom: ByteString = "EFBBBF".decodeHex()

        override fun convert(value: ResponseBody): BaseResponse<T>? {

            return value.source().runCatching {
                use {
                    // Skip a leading UTF-8 byte order mark
                    if (it.rangeEquals(0, bom)) {
                        it.skip(bom.size.toLong())
                    }

                    // Buffers the entire body and decodes a copy of the buffer as UTF-8, so the
                    // text begins after any skipped byte order mark.
                    it.request(Long.MAX_VALUE)
                    val source = it.buffer.clone()
                    val json = source.readUtf8()

                    // Parse errors are caught by runCatching, so Retrofit receives a null body
                    // rather than an exception.
                    adapter.fromJson(json)
                }
            }.getOrNull()
        }
    }

    /**
     * Handles a body that may hold either of two shapes: a BaseResponse of tType or a BaseResponse
     * of fType.
     */
    class PairConverter(val tType: Class<*>, val fType: Class<*>) :
        Converter<ResponseBody, Pair<BaseResponse<Any?>?, BaseResponse<Any?>?>?> {

        private val moshi = Moshi.Builder()
            .add(DefaultAdapterFactory())
            .build()

        val bom: ByteString = "EFBBBF".decodeHex()

        override fun convert(value: ResponseBody): Pair<BaseResponse<Any?>?, BaseResponse<Any?>?>? {

            return value.source().runCatching {
                use {
                    // Skip a leading UTF-8 byte order mark
                    if (it.rangeEquals(0, bom)) {
                        it.skip(bom.size.toLong())
                    }

                    it.request(Long.MAX_VALUE)
                    val source = it.buffer.clone()
                    val json = source.readUtf8()

                    // Both shapes are parsed from the same text, each on its own, before the code
                    // is known. A body that does not fit one type leaves only that side null.
                    val tResult =
                        runCatching {
                            moshi.adapter<BaseResponse<Any?>>(
                                Types.newParameterizedType(
                                    BaseResponse::class.java,
                                    tType
                                )
                            ).fromJson(
                                json
                            )
                        }.getOrNull()

                    val fResult =
                        runCatching {
                            moshi.adapter<BaseResponse<Any?>>(
                                Types.newParameterizedType(
                                    BaseResponse::class.java,
                                    fType
                                )
                            ).fromJson(
                                json
                            )
                        }.getOrNull()

                    // Parse the body once more only to read its code, which selects the result to return
                    val primer = if (json.isNullOrEmpty()) {
                        // An empty body carries no code, so the whole conversion returns null.
                        null
                    } else {
                        runCatching {
                            // When this check holds, the body is read as a plain Map. Otherwise
                            // the type is taken from the generic superclass of
                            // BaseResponseSuperType, which is BaseResponse<Any?>.
                            val adapter = if (BaseResponse::class.java.isAssignableFrom(Map::class.java)) {
                                JsonUtils.moshi.adapter<Map<*, *>>(
                                    Types.newParameterizedType(
                                        Map::class.java,
                                        Any::class.java,
                                        Any::class.java
                                    ),
                                )
                            } else {
                                val type = if (BaseResponse::class.java.isAssignableFrom(Map::class.java)) {
                                    BaseResponseInterfaceType().javaClass.genericInterfaces
                                        .first { it is ParameterizedType }
                                        .let { (it as ParameterizedType).actualTypeArguments.first() }
                                } else {
                                    (BaseResponseSuperType().javaClass.genericSuperclass as ParameterizedType)
                                        .actualTypeArguments.first()
                                }
                                JsonUtils.moshi.adapter<Any>(type)
                            }

                            // If the adapter yields something that is not a BaseResponse, such as
                            // a Map, the safe cast gives null and the conversion returns null.
                            adapter.fromJson(json) as? BaseResponse<Any?>
                        }.getOrNull()
                    }

                    when {
                        // Worked cases: code 0 returns Pair(tResult, null), code 7 returns
                        // Pair(null, fResult), and an unreadable body returns null. Either side
                        // can still be null if its own parse failed.
                        primer == null -> null
                        primer.code == 0 -> Pair(tResult, null)
                        else -> Pair(null, fResult)
                    }
                }
            }.getOrNull()
        }

        /**
         * Subclassing MoshiTypeReference fixes BaseResponse<Any?> in the class signature, so the
         * primer step can read that type argument back through reflection.
         */
        class BaseResponseInterfaceType : JsonUtils.MoshiTypeReference<BaseResponse<Any?>>()
        class BaseResponseSuperType : JsonUtils.MoshiTypeReference<BaseResponse<Any?>>()
    }
}
