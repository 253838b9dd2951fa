/*
 * Converts a SwipResult to and from Gson JSON for a Room text column, and stores an empty string
 * when the result is null.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.SwipResult

class SwipResultConverters {

    @TypeConverter
    fun objectToString(m: SwipResult?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): SwipResult? {
        return if (json == null) null else GsonUtils.fromJson(
            json, SwipResult::class.java
        )
    }
}
