/*
 * Implements RoomBaseConverter to store a NetFile as Gson JSON text and parse it back, and stores
 * a null NetFile as an empty string.
 */
package com.lornera.lib_database.doc.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_database.doc.bean.NetFile

class NetFileConverters : RoomBaseConverter<NetFile, String> {

    @TypeConverter
    override fun objectToString(m: NetFile?): String {
        return if (m == null) "" else GsonUtils.toJson(m)
    }

    @TypeConverter
    override fun stringToObject(json: String?): NetFile? {
        return if (json == null) null else GsonUtils.fromJson(
            json, NetFile::class.java
        )
    }
}
