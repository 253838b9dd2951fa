package com.lornera.app.cloud.converter

import com.lornera.lib_database.type.OcrSubType

/**
 * The cloud names a document's sub type by the local sub type's name; a name the app doesn't know
 * reads back as unknown.
 */
object CloudSubType {

    fun fromValue(localSubType: String): String = toLocalSubType(localSubType)

    fun toLocalSubType(cloudSubType: String?): String =
        OcrSubType.values().firstOrNull { it.name == cloudSubType }?.name ?: OcrSubType.unknown.name

    fun toLocalType(cloudSubType: String?): String = toLocalSubType(cloudSubType)
}
