/*
 * Builds anti-aliased Paint objects for cell lines, text and images, plus extension functions that
 * set a paint up from style data. Each getter makes a new instance, and each converter changes its
 * receiver and returns that same object, so a caller can chain them, as in
 * textPaint.textConverter(entry).
 */
package com.lornera.document.document.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import com.lornera.document.document.data.LineStyle
import com.lornera.document.document.data.PaintEntry

object PaintProvider {

    /**
     * A new Paint is built on every access, so one caller's changes never reach another caller's
     * paint.
     */
    val cellLinePaint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isSubpixelText = true
            style = Paint.Style.STROKE
            color = Color.GRAY
        }

    val textPaint: TextPaint
        get() = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isSubpixelText = true
        }

    val imgPaint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isSubpixelText = true
        }

    /**
     * Only the stroke width comes from the style.
     */
    fun Paint.cellLineConverter(style: LineStyle): Paint = this.also {
        strokeWidth = style.value
    }

    /**
     * Bold plus italic picks BOLD_ITALIC, either one alone picks its own style, and neither falls
     * back to DEFAULT.
     */
    fun TextPaint.textConverter(entry: PaintEntry): Paint = this.also { paint ->
        if (entry.bold && entry.italic) {
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        } else if (entry.bold) {
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else if (entry.italic) {
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        } else {
            paint.typeface = Typeface.DEFAULT
        }
        paint.isUnderlineText = entry.underline
        paint.isStrikeThruText = entry.strike
        // Alpha is always 255, and font_color must hold at least three values, read in order as
        // red, green and blue.
        paint.setARGB(
            255,
            entry.font_color[0].toInt(),
            entry.font_color[1].toInt(),
            entry.font_color[2].toInt()
        )
        paint.textSize = entry.font_size
        paint.textAlign = entry.align
    }

    /**
     * Gives back the receiver as it is.
     */
    fun Paint.imgConverter(entry: PaintEntry): Paint = this
}
