/*
 * Converts a LabelResult to and from Gson JSON text for a Room column, and writes an empty string
 * when the object is null.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.LabelResult

class LabelResultConverters {

    @TypeConverter
    fun objectToString(m: LabelResult?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): LabelResult? {
        return if (json == null) null else GsonUtils.fromJson(
            json, LabelResult::class.java
        )
    }
}
