/*
 * Lets Room persist an OcrPageEventFix from the common constants package as Gson JSON text, with
 * null written as an empty string.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.common.constants.OcrPageEventFix

class OcrPageEventConverters {

    @TypeConverter
    fun objectToString(m: OcrPageEventFix?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    fun stringToObject(json: String?): OcrPageEventFix? {
        return if (json == null) null else GsonUtils.fromJson(
            json, OcrPageEventFix::class.java
        )
    }
}
