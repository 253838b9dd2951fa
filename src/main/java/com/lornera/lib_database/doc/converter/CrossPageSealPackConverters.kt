/*
 * Lets Room keep a CrossPageSealPack in a single text column as Gson JSON, converting in both
 * directions.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack

class CrossPageSealPackConverters {

    @TypeConverter
    fun objectToString(m: CrossPageSealPack?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): CrossPageSealPack? {
        // Only SQL NULL takes the null branch, so the empty string written for a null pack is
        // still passed to Gson.
        return if (json == null) null else GsonUtils.fromJson(
            json, CrossPageSealPack::class.java
        )
    }
}
