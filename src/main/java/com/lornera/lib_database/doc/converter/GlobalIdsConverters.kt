/*
 * Stores a string-to-string map in one Room text column as Moshi JSON, using the shared
 * JsonUtils.moshi instance. Both directions build the same map adapter and swallow any failure, so
 * a failed write stores an empty string and a failed read yields null.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.lornera.common.utils.JsonUtils
import com.squareup.moshi.Types

class GlobalIdsConverters : RoomBaseConverter<Map<String, String>?, String> {

    @TypeConverter
    override fun objectToString(map: Map<String, String>?): String {
        // A null map is written as an empty string, which stringToObject turns back into null, so
        // null survives the round trip.
        return if (map == null) ""
        else
            runCatching {
                val adapter = JsonUtils.moshi.adapter<Map<String, String>>(
                    Types.newParameterizedType(
                        Map::class.java, Any::class.java, Any::class.java
                    )
                )
                adapter.toJson(map)
            }.getOrDefault("")
    }

    @TypeConverter
    override fun stringToObject(json: String?): Map<String, String>? {
        // An empty string is handled like SQL NULL, which matches what objectToString writes for a
        // null or unserializable map.
        return if (json == null || json.isEmpty()) null
        else
            runCatching {
                val adapter = JsonUtils.moshi.adapter<Map<String, String>>(
                    Types.newParameterizedType(
                        Map::class.java, Any::class.java, Any::class.java
                    )
                )
                adapter.fromJson(json)
            }.getOrNull()
    }
}
