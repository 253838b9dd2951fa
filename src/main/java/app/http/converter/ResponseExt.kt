/*
 * Reads an OkHttp or Retrofit response body into a BaseResponse<Any?> without consuming it, so
 * later readers still see the whole body. The encoding check runs first and the body parse second.
 * The parse buffers the full body, inflates a copy when the body is gzipped, and samples it for
 * printable text. It then decodes the JSON with the shared JsonUtils.moshi.
 */
package app.http.converter

import com.lornera.common.utils.JsonUtils
import com.lornera.common_retrofit.kt.BaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import okhttp3.internal.http.promisesBody
import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.lang.reflect.ParameterizedType
import java.nio.charset.StandardCharsets

/**
 * Returns true only when Content-Encoding is present and is neither identity nor gzip, compared
 * ignoring case. For example, "br" gives true, "GZIP" gives false and a missing header gives
 * false.
 */
fun hasOtherEncoding(headers: Headers): Boolean {
    val value = headers["Content-Encoding"]
    if (value != null) {
        if (value.equals("identity", true) || value.equals("gzip", true)
        ) {

        } else {
            return true
        }
    }

    return false
}

fun Response.parseResponse(): BaseResponse<Any?>? {
    return if (promisesBody()) {
        if (!hasOtherEncoding(headers)) {
            // The body is expected to be non-null whenever promisesBody() is true.
            body!!.parseBody(headers)
        } else null
    } else null
}

fun <T> retrofit2.Response<T>.parseRetrofitResponse(): BaseResponse<Any?>? {
    val headers = headers()
    val response = raw()
    return if (response.promisesBody()) {
        if (!hasOtherEncoding(headers!!)) {
            // Only errorBody() is read, so a successful response, whose error body is null, yields
            // null.
            errorBody()?.run {
                parseBody(headers)
            }
        } else null
    } else null
}

fun ResponseBody.parseBody(headers: Headers): BaseResponse<Any?>? {
    val responseBody = this
    val body = source().run {
        // This buffers the whole body in the source's buffer without consuming it. The clones
        // below then read copies, leaving the original bytes for whoever reads the body next.
        request(Long.MAX_VALUE)
        // 如果是 gzip 则先解压，得到真正的内容
        var gzipContent = buffer
        if ("gzip".equals(headers["Content-Encoding"], true)) {
            var buffer = gzipContent.clone()
            buffer = GzipSource(buffer).use { gz ->
                Buffer().apply { writeAll(gz) }
            }
            gzipContent = buffer
        }

        // The charset comes from the Content-Type header and falls back to UTF-8.
        val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        // A body of unknown length (contentLength of -1) or of zero length yields null, even if it
        // is printable.
        if (gzipContent.isPrintableText() && responseBody.contentLength() > 0) {
            val json = gzipContent.clone().readString(charset)
            if (json.isNotEmpty()) {
                // Malformed JSON yields null instead of throwing.
                runCatching {
                    responseAdapter.fromJson(json)
                }.getOrNull() as BaseResponse<Any?>?
            } else null
        } else {
            return@run null
        }
    }

    return body
}

private val responseAdapter: JsonAdapter<out Any?>
    get() = run {
        val isMap = BaseResponse::class.java.isAssignableFrom(Map::class.java)
        if (isMap) {
            JsonUtils.moshi.adapter(
                Types.newParameterizedType(
                    Map::class.java, Any::class.java,
                    Any::class.java
                )
            )
        } else {
            val typeReference: JsonUtils.MoshiTypeReference<BaseResponse<Any?>?> = object :
                JsonUtils.MoshiTypeReference<BaseResponse<Any?>?>() {}
            val type =
                (typeReference.javaClass
                    .genericSuperclass as ParameterizedType)
                    .actualTypeArguments.last()
            JsonUtils.moshi.adapter<Any?>(type)
        }
    }


/**
 * Copies at most the first 64 bytes and checks up to 16 code points. A non-whitespace control
 * character gives false. A multi-byte character cut off by the 64-byte limit throws EOFException,
 * which also gives false. An empty buffer gives true.
 */
internal fun Buffer.isPrintableText(): Boolean {
    return try {
        val sample = Buffer()
        copyTo(sample, 0, size.coerceAtMost(64))
        repeat(16) {
            if (sample.exhausted()) return true
            val codePoint = sample.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
        }
        true
    } catch (_: EOFException) {
        false
    }
}
