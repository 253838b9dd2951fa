/*
 * Holds the watermark settings as a Parcelable data class. Every field has a default, so
 * WaterMark() alone gives a full configuration that can travel in an Intent or Bundle.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcelable
import com.blankj.utilcode.util.ColorUtils
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.R
import kotlinx.parcelize.Parcelize

/**
 * layoutStyle keeps a LayoutStyle constant's name as a String, starting at NONE.
 */
@Parcelize
data class WaterMark(
    var text: String? = "",
    var fontSize: Int = 20,
    var alpha: Float = 0.2f,
    var fontColor: Int = ColorUtils.getColor(R.color.black),
    var rotate: Int = 0,
    var layoutStyle: String = LayoutStyle.NONE.name,
    var imageOnlyArea: Boolean = false,
    var density: Int = 50,
    var style: Int = 1
) : Parcelable
