/*
 * Implements RoomBaseConverter so Room can store a FinalPath as Gson JSON text and parse it back
 * when reading.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.FinalPath

class FinalPathConverters : RoomBaseConverter<FinalPath, String> {

    @TypeConverter
    override fun objectToString(m: FinalPath?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    override fun stringToObject(json: String?): FinalPath? {
        // Nothing here catches a parse failure, unlike the list converters, so a Gson error
        // reaches the caller.
        return if (json == null) null else GsonUtils.fromJson(
            json, FinalPath::class.java
        )
    }
}
