/*
 * Implements RoomBaseConverter for a list of Seal objects, stored as one Gson JSON array in a text
 * column.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.lib_database.doc.bean.Seal

class SealConverters : RoomBaseConverter<List<Seal>?, String> {

    @TypeConverter
    override fun objectToString(list: List<Seal>?): String {
        return if (list == null) ""
        else GsonUtils.toJson(list)
    }

    @TypeConverter
    override fun stringToObject(json: String?): List<Seal>? {
        // SQL NULL returns null at once, and a parse failure is printed and then also returns
        // null.
        if (json == null) return null
        else
            try {
                // The TypeToken keeps the generic element type so that Gson builds Seal objects
                // rather than plain maps.
                return GsonUtils.fromJson<List<Seal>?>(
                    json, object : TypeToken<List<Seal?>?>() {}.type
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        return null
    }
}
