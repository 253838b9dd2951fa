/*
 * Lets Room store a list of nullable strings as one Gson JSON array, such as ["a",null], and read
 * it back.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

class StringConverters {

    @TypeConverter
    fun objectToString(list: List<String?>?): String {
        return if (list == null) ""
        else GsonUtils.toJson(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<String?>? {
        // Returns null for SQL NULL, and prints then swallows any parse exception, which also
        // returns null.
        if (json == null) return null
        else
            try {
                return GsonUtils.fromJson<List<String?>?>(
                    json, object : TypeToken<List<String?>?>() {}.type
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        return null
    }
}
