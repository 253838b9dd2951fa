/*
 * Builds the seal colour choices for the palette. Eleven colour resources are resolved to colour
 * ints, and each is wrapped in a PaletteCircleColor that shares one stroke colour and the NONE
 * type, so no entry starts out selected.
 */
package com.lornera.app.views.palette

import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.palette.view.PaletteCircle

object Palette {

    /**
     * 印章颜色
     * @return MutableList<PaletteCircleColor>
     */
    fun getSealColorArray(): MutableList<PaletteCircleColor> {
        // The insertion order below fixes each colour's position in the returned list.
        val listColor = mutableListOf<Int>()
        listColor.apply {
            add(R.color.color_3F66F2)
            add(R.color.black)
            add(R.color.color_FF808080)
            add(R.color.color_f40000)
            add(R.color.color_FFE82E91)
            add(R.color.color_FFFFAB44)
            add(R.color.color_FFFDF031)
            add(R.color.color_FF59E698)
            add(R.color.color_FF00AEB7)
            add(R.color.color_FF44A3FF)
            add(R.color.color_FF7F44FF)
        }
        // Each call builds new entries and a new mutable list, so a caller may change an entry's
        // type or stroke without affecting later calls.
        return listColor.map {
            PaletteCircleColor(
                circleColor = ColorUtils.getColor(it),
                circleStrokeColor = ColorUtils.getColor(R.color.color_FFC9CBDF),
                paletteCircleType = PaletteCircle.PaletteCircleType.NONE
            )
        }.toMutableList()
    }

}
