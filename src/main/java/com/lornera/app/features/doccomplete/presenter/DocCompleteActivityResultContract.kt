/*
 * Sends a document-completion request to DocCompleteActivity and reads its answer back, carrying
 * both as JSON strings in intent extras. createIntent serializes the caller's Param under
 * PARAM_KEY. The activity recovers it with fromIntent and returns a Result through toIntent under
 * RESULT_KEY, which parseResult decodes. Both directions go through private Moshi helpers that
 * choose an adapter from the reified type.
 */
package com.lornera.app.features.doccomplete.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.common.utils.JsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class DocCompleteActivityResultContract : ActivityResultContract<DocCompleteActivityResultContract.Param, DocCompleteActivityResultContract.Result?>() {

    companion object {
        const val PARAM_KEY = "KEY_PARAM"
        const val RESULT_KEY = "KEY_RESULT"
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, DocCompleteActivity::class.java).apply {
            putExtra(PARAM_KEY, input.toJsonString())
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any result code other than RESULT_OK, or a missing intent, yields null. Malformed or
        // absent JSON also ends as null through fromJson.
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        return intent.getStringExtra(RESULT_KEY)?.fromJson<Result>()
    }

    data class Result(
        val docName: String
    ) {
        fun toIntent(): Intent {
            return Intent().apply {
                putExtra(RESULT_KEY, this@Result.toJsonString())
            }
        }
    }

    data class Param(
        val docIds: List<Long>,
        val baseDocName: String
    ) {
        companion object {

            fun Intent?.fromIntent(): Param {
                // Throws IllegalStateException when the intent, its extra or the parse is missing
                // or fails, so a bad launch stops here.
                return this?.getStringExtra(PARAM_KEY)?.fromJson<Param>() ?: error("Required value was null.")
            }

        }
    }

}

// Resolves the full generic type of T through an anonymous type-reference subclass.
private inline fun <reified T> genericType(): Type {
    // This is true only when T is Map itself or a supertype of Map such as Any, not for a Map
    // subtype.
    return if (T::class.java.isAssignableFrom(Map::class.java)) {
        val typeReference = object : JsonUtils.MoshiTypeReference<T>() {}
        typeReference.javaClass.genericInterfaces.first { it is ParameterizedType }
            .let { (it as ParameterizedType).actualTypeArguments.first() }
    } else {
        val typeReference = object : JsonUtils.MoshiTypeReference<T>() {}
        (typeReference.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
    }
}

@Suppress("UNCHECKED_CAST")
private inline fun <reified T> jsonAdapter(): JsonAdapter<T> {
    return if (T::class.java.isAssignableFrom(Map::class.java)) {
        // Map-like T gets a Map<Any, Any> adapter, so T's declared key and value types are
        // ignored.
        JsonUtils.moshi.adapter<Any>(
            Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
        ) as JsonAdapter<T>
    } else {
        // Param and Result take this branch and get an adapter built from their own class.
        JsonUtils.moshi.adapter(genericType<T>())
    }
}

// Serializes to JSON; yields an empty string for null or on failure.
private inline fun <reified T> T?.toJsonString(): String {
    if (this == null) return ""
    return runCatching { jsonAdapter<T>().toJson(this) }.getOrDefault("")
}

// Parses JSON; yields null for null or empty input or on failure.
private inline fun <reified T> String?.fromJson(): T? {
    if (isNullOrEmpty()) return null
    return runCatching { jsonAdapter<T>().fromJson(this) }.getOrNull()
}
