package com.lornera.app.cloud.converter

import com.lornera.lib_database.type.OcrEffect

/**
 * A page's effects travel in the local serialised form; reading back keeps only the effects the
 * app knows.
 */
object CloudEffect {

    fun toName(effectList: String?): String = effectList.orEmpty()

    fun toEffectList(cloudEffect: String?): String =
        if (cloudEffect.isNullOrEmpty()) "" else OcrEffect.effectListToString(OcrEffect.effectStrToOcrEffectList(cloudEffect))
}
