package com.lornera.app.views.doodle.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import app.render.CanvasDrawable
import com.lornera.lib_database.doc.bean.LabelResult

/**
 * Draws the brush and mosaic labels over bgBitmap itself, so bgBitmap must be mutable and is
 * changed by the first draw; later draws reuse that result.
 */
class BrushLabelRenderer(
    private val labelResult: LabelResult,
    private val bgBitmap: Bitmap,
) : CanvasDrawable {

    private val labelledBitmap: Bitmap? by lazy { BrushLabelUtils.getBitmap(bgBitmap, labelResult) }

    override fun draw(canvas: Canvas) {
        // getBitmap returns bgBitmap with the labels already drawn on it, or null when the label
        // size is not positive or zooming fails.
        labelledBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
