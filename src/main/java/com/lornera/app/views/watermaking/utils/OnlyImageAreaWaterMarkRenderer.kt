/*
 * Covers a canvas with opaque white except inside the card layout rectangles. The white mask is
 * drawn into an offscreen layer, and the rectangles are then cleared out of that layer. When the
 * layer is restored, it is composited over whatever the canvas already holds. If the layout for
 * the page type and style is empty, nothing is drawn.
 */
package com.lornera.app.views.watermaking.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.lib_database.doc.bean.WaterMark

import app.render.CanvasDrawable

/**
 * 仅对影像区域添加水印渲染类
 */
class OnlyImageAreaWaterMarkRenderer(private val waterMark: WaterMark, private val pageType: String) : CanvasDrawable {

    override fun draw(canvas: Canvas) {
        val cardLayout: List<List<Double>> =
            CardInfoBean.getCardLayout(pageType, waterMark.layoutStyle, canvas.width)
        //不添加水印
        if (cardLayout.isEmpty()) return

        // The layer keeps the CLEAR rectangles from erasing pixels already on the canvas, because
        // they only remove white from this buffer.
        val originLayer: Int = with(canvas) {
            saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        }
        canvas.drawBitmap(WaterMarkUtils.getMaskBitmap(canvas.width, canvas.height), 0f, 0f, null)

        val clearPaint = Paint().apply {
            isAntiAlias = true
            isSubpixelText = true
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 1f
            // CLEAR makes the covered pixels fully transparent, so the white color set above never
            // shows.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        // Each entry is read as left, top, right, bottom in canvas pixels, so every entry needs at
        // least four values.
        cardLayout.forEach {
            canvas.drawRect(
                it[0].toFloat(),
                it[1].toFloat(),
                it[2].toFloat(),
                it[3].toFloat(),
                clearPaint
            )
        }
        // Restoring the layer draws the white mask, with its holes, onto the canvas.
        canvas.restoreToCount(originLayer)
    }
}
