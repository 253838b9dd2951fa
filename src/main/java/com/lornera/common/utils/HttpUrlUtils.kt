/*
 * Thin wrappers over android.net.Uri and URLEncoder for reading a URL's path and query, encoding
 * text and appending a parameter; the Uri overload of getQueryValue returns "" for a missing key,
 * the String overload null.
 */
package com.lornera.common.utils

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object HttpUrlUtils {
    fun getPath(url: String): String {
        return Uri.parse(url).path ?: ""
    }

    fun hasQueryParameter(url: String): Boolean {
        return Uri.parse(url).queryParameterNames.isEmpty().not()
    }

    fun getQueryValue(uri: Uri,key: String): String {
        return uri.getQueryParameter(key)?: ""
    }

    fun getQueryValue(url: String,key: String): String? {
        return Uri.parse(url).getQueryParameter(key)
    }

    fun encodeUrl(url: String,enc: String = "UTF-8"): String {
        return try {
            // Form encoding turns spaces into "+" and escapes ":" and "/"; an unknown charset
            // returns the input unchanged.
            URLEncoder.encode(url,enc)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            url
        }
    }

    fun addParameter(url: String, key: String, value: String): String {

        return Uri.parse(url).buildUpon().appendQueryParameter(key,value).build().toString()
    }
}
