package com.lornera.app.cloud.converter

import com.lornera.lib_database.type.OcrDocType

/**
 * The cloud names a document's type by the local type's name; a name the app doesn't know reads
 * back as unknown.
 */
object CloudDocType {

    fun fromValue(localType: String): String = toLocalDocType(localType)

    fun toLocalDocType(cloudType: String?): String =
        OcrDocType.values().firstOrNull { it.name == cloudType }?.name ?: OcrDocType.unknown.name

    fun toLocalType(cloudType: String?): String = toLocalDocType(cloudType)
}
