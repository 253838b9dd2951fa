package com.lornera.document.document.data

import android.graphics.Paint

/**
 * File_Name       : PaintEntry
 * Description     : Paint对应的实体类
 */
data class PaintEntry(
    var bold: Boolean = false,
    var italic: Boolean = false,
    var underline: Boolean = false,
    var emphasis: Boolean = false,
    var strike: Boolean = false,
    var dstrike: Boolean = false,
    var lang: Int = 0,
    var font_size: Float = 0f,
    var align: Paint.Align = Paint.Align.LEFT,
    var font_color: List<Int> = listOf(0, 0, 0),
)
