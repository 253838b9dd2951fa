/*
 * Turns one MeetingRecord into a Gson JSON string for Room and back. Unlike the list converters,
 * it is not a provided converter, so Room builds it itself, and parse errors are not caught.
 */
package com.lornera.lib_database.voice.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils

class MeetingRecordConverters {
    @TypeConverter
    fun objectToString(m: com.lornera.lib_database.voice.entity.MeetingRecord?): String {
        if (m == null) {
            // A null record is stored as an empty string.
            return ""
        }
        return GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): com.lornera.lib_database.voice.entity.MeetingRecord? {
        if (json == null) {
            return null
        }
        return GsonUtils.fromJson(json, com.lornera.lib_database.voice.entity.MeetingRecord::class.java)
    }
}
