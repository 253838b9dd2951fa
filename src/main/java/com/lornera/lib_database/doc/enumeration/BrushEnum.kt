/*
 * Holds five plain string constants, each equal to its own name.
 */
package com.lornera.lib_database.doc.enumeration

object BrushEnum {
    val MOSAIC = "MOSAIC"
    val BRUSH = "BRUSH"
    val BRUSH_RUBBER = "BRUSH_RUBBER"
    val MOSAIC_RUBBER = "MOSAIC_RUBBER"
    val TEXT = "TEXT"
}
