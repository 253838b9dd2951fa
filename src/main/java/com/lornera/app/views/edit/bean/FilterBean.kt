/*
 * Describes one selectable OCR filter option, and only the checked flag can change after
 * construction.
 */
package com.lornera.app.views.edit.bean

import com.lornera.app.vip.bean.FunctionName
import com.lornera.lib_database.type.OcrFilterType

/**
 * Generated equals and hashCode include isChecked, so toggling it changes equality.
 */
data class FilterBean(
    val type: OcrFilterType,
    val des: Int,
    val resId: Int,
    var isChecked: Boolean,
    val redDotSystemId: String="",
    val functionName: FunctionName= FunctionName.no_care,
)
