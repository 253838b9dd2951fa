/*
 * Lets Room store a list of PeopleSpeechRecognitionEntry as one Gson JSON string, nested
 * AudioDataEntry lists included. As a provided converter, an instance must be registered on the
 * database builder.
 */
package com.lornera.lib_database.voice.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

@ProvidedTypeConverter
class PeopleSpeechRecognitionEntryConverters {
    @TypeConverter
    fun objectToString(list: List<PeopleSpeechRecognitionEntry>?): String {
        if (list == null) {
            // A null list is stored as an empty string rather than SQL null.
            return ""
        }
        return GsonUtils.toJson(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<PeopleSpeechRecognitionEntry>? {
        if (json == null) {
            return null
        }
        try {
            val type: Type = object : com.google.gson.reflect.TypeToken<List<PeopleSpeechRecognitionEntry>>() {}.type
            return GsonUtils.fromJson(json, type)
        } catch (e: Exception) {
            // Any parse failure is logged and the method returns null rather than throwing into
            // Room.
            e.printStackTrace()
        }
        return null
    }
}
