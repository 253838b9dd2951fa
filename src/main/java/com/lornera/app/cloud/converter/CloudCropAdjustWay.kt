package com.lornera.app.cloud.converter

import com.lornera.lib_database.type.CropButtonState

/**
 * The crop button state travels by name; a missing or unknown name is sent as an empty string and
 * read back as null (no state).
 */
object CloudCropAdjustWay {

    fun toName(cropButtonState: String?): String =
        CropButtonState.values().firstOrNull { it.name == cropButtonState }?.name ?: ""

    fun toCropButtonState(cropAdjustWay: String?): String? =
        CropButtonState.values().firstOrNull { it.name == cropAdjustWay }?.name
}
