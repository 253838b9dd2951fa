/*
 * Converts an ImageTag to and from Gson JSON so Room can persist it in a text column, and writes
 * an empty string when the tag is null.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.ImageTag

class ImageTagConverters {

    @TypeConverter
    fun objectToString(m: ImageTag?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): ImageTag? {
        return if (json == null) null else GsonUtils.fromJson(
            json, ImageTag::class.java
        )
    }
}
