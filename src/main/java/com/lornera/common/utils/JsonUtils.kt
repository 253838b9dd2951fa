/*
 * Converts Kotlin values to and from JSON text through one shared Moshi instance, and tests
 * whether text parses as a JSON object or array. The reified helpers pick an adapter type and turn
 * any failure into an empty string or null instead of throwing.
 */
package com.lornera.common.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import adapter.DefaultAdapterFactory
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects

object JsonUtils {
    /**
     * Built once, on first access; the added factories are tried in the order added, before
     * Moshi's built-in adapters.
     */
    val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(DefaultAdapterFactory())
            .add(MoshiArrayListJsonAdapter.FACTORY)
            .add(MoshiHashMapJsonAdapter.FACTORY)
            .build()
    }

    @JvmStatic
    inline fun <reified T> toJson(value: T?, pretty: Boolean = false): String {
        return when {
            Objects.isNull(value) -> ""
            else -> runCatching {
                // True when T is Map or a supertype of it, such as Any, so such targets use a
                // Map<Any, Any> adapter.
                val adapter = if (T::class.java.isAssignableFrom(Map::class.java))
                    moshi.adapter<T>(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
                else
                    moshi.adapter<T>(getGenericType<T>())
                (if (pretty) adapter.indent("  ") else adapter).toJson(value)
            }.getOrDefault("")!!
        }
    }

    @JvmStatic
    inline fun <reified T> fromJson(json: String?): T? {
        return when {
            // Null or empty input, and any parse or adapter error below, all give null.
            json == null || json.isEmpty() -> null
            else -> runCatching {
                val adapter = if (T::class.java.isAssignableFrom(Map::class.java))
                    moshi.adapter<T>(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
                else
                    moshi.adapter<T>(getGenericType<T>())
                adapter.fromJson(json)
            }.getOrNull()
        }
    }

    @JvmStatic
    fun isJson(json: String?): Boolean {
        // Succeeds only if the text parses as a JSON object; "[1]" gives false here and true in
        // isJsonArray.
        return runCatching {
            JSONObject(json)
        }.isSuccess
    }

    @JvmStatic
    fun isJsonArray(json: String?): Boolean {
        return runCatching {
            JSONArray(json)
        }.isSuccess
    }

    // Resolves the full generic type of T through an anonymous subclass of MoshiTypeReference
    inline fun <reified T> getGenericType(): Type {
        return if (T::class.java.isAssignableFrom(Map::class.java)) {
            val typeReference = object : MoshiTypeReference<T>() {}
            // Because T is reified, the anonymous subclass records the concrete type, such as
            // List<String> rather than the erased List.
            val type = typeReference.javaClass.genericSuperclass
            (type as ParameterizedType).actualTypeArguments.first()!!
        } else {
            val typeReference = object : MoshiTypeReference<T>() {}
            (typeReference.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
        }
    }

    abstract class MoshiTypeReference<T>
}
