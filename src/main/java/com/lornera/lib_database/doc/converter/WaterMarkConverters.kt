package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.lornera.common.utils.JsonUtils
import com.lornera.lib_database.doc.bean.WaterMark

class WaterMarkConverters {
    // Null input or a serialization failure is stored as an empty string
    @TypeConverter
    fun objectToString(m: WaterMark?): String {
        // A null WaterMark skips Moshi entirely; runCatching only covers an exception thrown while
        // serializing.
        return m?.runCatching { JsonUtils.moshi.adapter(WaterMark::class.java).toJson(this) }
            ?.getOrDefault("") ?: ""
    }

    // Empty input or unparsable JSON yields null
    @TypeConverter
    fun stringToObject(json: String?): WaterMark? {
        // Both null and empty strings are rejected here, so the Moshi parser never sees empty
        // input.
        return json.takeIf { !it.isNullOrEmpty() }
            ?.runCatching { JsonUtils.moshi.adapter(WaterMark::class.java).fromJson(this) }?.getOrNull()
    }
}
