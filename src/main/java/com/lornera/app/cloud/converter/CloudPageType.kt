package com.lornera.app.cloud.converter

import com.lornera.lib_database.type.OcrSubType

/**
 * A page's type travels as the local sub type's name; an empty or unknown name is "unknown".
 */
object CloudPageType {

    fun toName(pageType: String?): String =
        OcrSubType.values().firstOrNull { it.name == pageType }?.name ?: OcrSubType.unknown.name

    fun toPageType(cloudPageType: String?): String = toName(cloudPageType)
}
