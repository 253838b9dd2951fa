/*
 * Converts JSON objects to and from HashMap<String, V> by passing each value through one value
 * adapter. The factory matches only unannotated types whose raw class is exactly HashMap, and it
 * always supplies Moshi's Any adapter for the values.
 */
package com.lornera.common.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class MoshiHashMapJsonAdapter<V> private constructor(
    private val valueAdapter: JsonAdapter<V>
) : JsonAdapter<HashMap<String, V>>() {

    override fun fromJson(reader: JsonReader): HashMap<String, V> {
        val result: HashMap<String, V> = hashMapOf()

        reader.beginObject()

        while (reader.hasNext()) {
            val name = reader.nextName()
            // Duplicate names resolve to the last non-null value: {"a":1,"a":2} gives a=2, while
            // {"a":1,"a":null} keeps a=1.
            val value = valueAdapter.fromJson(reader)
            // null values are skipped
            if (value != null) {
                result[name] = value
            }
        }

        reader.endObject()

        return result
    }

    override fun toJson(writer: JsonWriter, value: HashMap<String, V>?) {
        if (value == null) {
            return
        }

        writer.beginObject()
        for (entry in value.entries) {
            writer.name(entry.key)
            valueAdapter.toJson(writer, entry.value)
        }

        writer.endObject()
    }

    companion object {

        val FACTORY: Factory = Factory { type, annotations, moshi ->

            val rawType: Class<*> = Types.getRawType(type)
            if (annotations.isNotEmpty()) {
                null
            } else if (rawType != HashMap::class.java) {
                null
            } else {
                val valueAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
                // nullSafe turns a JSON null into a null map and writes null for a null map, so
                // the early return in toJson is never reached through this factory.
                MoshiHashMapJsonAdapter(valueAdapter).nullSafe()
            }

        }

    }
}
