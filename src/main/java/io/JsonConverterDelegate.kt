package io

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The JSON converter over a Moshi instance: request and reply bodies of each declared type are
 * written and read by Moshi's adapter for that type (the app adds DefaultAdapterFactory, which
 * handles its Kotlin classes). Requests go out as application/json; a reply's leading UTF-8 byte
 * order mark is skipped.
 */
class JsonConverterDelegate private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = moshi.adapter<Any>(type)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val source = it.source()
                if (source.rangeEquals(0, UTF8_BOM)) source.skip(UTF8_BOM.size.toLong())
                adapter.fromJson(JsonReader.of(source))
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = moshi.adapter<Any>(type)
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            adapter.toJson(JsonWriter.of(buffer), value)
            buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF8_BOM = "EFBBBF".decodeHex()

        fun create(moshi: Moshi): JsonConverterDelegate = JsonConverterDelegate(moshi)
    }
}
