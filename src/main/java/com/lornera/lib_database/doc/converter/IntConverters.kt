/*
 * Lets Room store a list of nullable Ints as one Gson JSON array, such as [1,null,3], and rebuild
 * it on read.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

class IntConverters {

    @TypeConverter
    fun objectToString(list: List<Int?>?): String {
        return if (list == null) ""
        else GsonUtils.toJson(list)
    }

    @TypeConverter
    fun stringToObject(json: String?): List<Int?>? {
        // SQL NULL maps straight to null, and malformed JSON is printed with printStackTrace and
        // also yields null instead of throwing.
        if (json == null) return null
        else
            try {
                return GsonUtils.fromJson<List<Int?>?>(
                    json, object : TypeToken<List<Int?>?>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        return null
    }
}
