package com.lornera.common.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads and writes an ArrayList through the adapter of its element type.
 */
class MoshiArrayListJsonAdapter<E> private constructor(
    private val elementAdapter: JsonAdapter<E>
) : JsonAdapter<ArrayList<E>>() {

    override fun fromJson(reader: JsonReader): ArrayList<E> {
        val result = ArrayList<E>()
        reader.beginArray()
        while (reader.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            result.add(elementAdapter.fromJson(reader) as E)
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<E>?) {
        if (value == null) {
            return
        }
        writer.beginArray()
        for (element in value) {
            elementAdapter.toJson(writer, element)
        }
        writer.endArray()
    }

    companion object {

        val FACTORY: Factory = Factory { type, annotations, moshi ->
            val rawType: Class<*> = Types.getRawType(type)
            // Only unannotated ArrayList types are claimed; other lists go to Moshi's own adapter.
            if (annotations.isNotEmpty() || rawType != ArrayList::class.java) {
                null
            } else {
                val elementType = Types.collectionElementType(type, Collection::class.java)
                MoshiArrayListJsonAdapter(moshi.adapter<Any?>(elementType)).nullSafe()
            }
        }
    }
}
