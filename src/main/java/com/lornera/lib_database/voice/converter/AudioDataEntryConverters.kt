/*
 * Lets Room store a list of AudioDataEntry as one Gson JSON string column and read it back. As a
 * provided converter, an instance must be registered on the database builder.
 */
package com.lornera.lib_database.voice.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

@ProvidedTypeConverter
class AudioDataEntryConverters {
    @TypeConverter
    fun objectToString(list: List<AudioDataEntry>?): String {
        if (list == null) {
            // A null list is stored as an empty string rather than as SQL null.
            return ""
        }
        return GsonUtils.toJson(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<AudioDataEntry>? {
        if (json == null) {
            return null
        }
        try {
            val type: Type = object : com.google.gson.reflect.TypeToken<List<AudioDataEntry>>() {}.type
            return GsonUtils.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
