/*
 * Holds mutable image-processing flags alongside the URLs and paths of their results, and reports
 * whether an effect is set.
 */
package com.lornera.app.views.edit.bean

import com.lornera.app.global.AppSetting
import java.util.HashMap

/**
 * docDirect is read from AppSetting when each instance is built, so copies and new instances can
 * differ if the setting changes.
 */
data class QualityParam(
    var quality: Int = 1,
    var isDeBlur: Int = 0,
    var isDeMoire: Int = 0,
    var qualityRmWm: Int = 0,
    var isDeBlurRmWm: Int = 0,
    var isDeMoireRmWm: Int = 0,
    var filter: Int = 0,
    var deHw: Int = 0,
    var deWm: Int = 0,
    var isCorrect: Boolean = false,
    var docDirect: Int = if (AppSetting.isDocDirectEnabled()) 1 else 0,
    var genDeWmImg: Int = 0,
    var qualityUrl: String? = null,
    var qualityPath: String? = null,
    var oriImageUrl: String = "",
    var effectUrl: String = "",
    var effectPath: String = "",
    var deWmUrl: String = "",
    var deWmPath: String = "",
    var docRotate: Int = -1,
    var useDeWarp: Boolean = false,
    val globalIdMap: HashMap<String, String> = HashMap()
) {
    fun hasEffect(): Boolean {
        // Only filter and deHw count; for example, filter=0 and deHw=2 gives true.
        return filter != 0 || deHw != 0
    }
}
