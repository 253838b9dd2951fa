package com.lornera.app.global

import com.lornera.common.utils.MmkvSingle

/**
 * Which page guides are still to be shown, kept in MMKV: the home screen's guide shows until it
 * is closed once.
 */
object AppPageGuide {
    private const val KEY_HOME_GUIDE = "appPageGuideHome"

    fun isHomeGuideEnabled(): Boolean = MmkvSingle.decode(KEY_HOME_GUIDE, true) as Boolean

    fun setHomeGuideEnabled(enabled: Boolean) = MmkvSingle.encode(KEY_HOME_GUIDE, enabled)
}
