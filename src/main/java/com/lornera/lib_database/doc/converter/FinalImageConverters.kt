/*
 * Implements RoomBaseConverter so Room can store a FinalImage as Gson JSON text and rebuild it on
 * read.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.FinalImage

class FinalImageConverters : RoomBaseConverter<FinalImage, String> {

    @TypeConverter
    override fun objectToString(m: FinalImage?): String {
        // A null image becomes an empty string, so this method never hands Room a null value.
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    override fun stringToObject(json: String?): FinalImage? {
        return if (json == null) null else GsonUtils.fromJson(
            json, FinalImage::class.java
        )
    }
}
