package com.lornera.app.cloud.converter

import com.lornera.common.type.CutState

/**
 * The cut state travels by name; a missing or unknown name is custom, the local default.
 */
object CloudCropPerspectiveWay {

    fun toName(cutState: String?): String = toCutState(cutState)

    fun toCutState(cropPerspectiveWay: String?): String =
        CutState.values().firstOrNull { it.name == cropPerspectiveWay }?.name ?: CutState.custom.name
}
