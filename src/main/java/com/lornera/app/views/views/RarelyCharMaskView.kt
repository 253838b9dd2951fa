/*
 * Darkens the whole view with a translucent mask and cuts a clear rectangle out of it wherever
 * setClipRect places it; until that is called, the mask has no hole.
 */
package com.lornera.app.views.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RarelyCharMaskView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val mClipPath = Path()
    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer makes DST_OUT clear only the mask, so whatever lies under the view
        // shows through the hole.
        val layer = canvas.saveLayer(null, null)
        // 绘制背景
        maskPaint.xfermode = null
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

        // 挖空裁剪区域
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawPath(mClipPath, maskPaint)
        canvas.restoreToCount(layer)
    }

    fun setClipRect(rect: RectF) {
        // Reset so that only the latest rectangle is cut out.
        mClipPath.reset()
        mClipPath.addRect(rect, Path.Direction.CW)
        invalidate()
    }

}
