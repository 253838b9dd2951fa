/*
 * An image view that overlays a watermark bitmap on the rectangle where its drawable appears.
 * getDrawablePosition derives that rectangle from the image matrix scale and centers it in the
 * view; it runs on changed layouts and from setWaterMaking. setWaterMaking stores the settings,
 * builds the bitmap on the IO dispatcher at the displayed size, then invalidates on the main
 * thread. onDraw stretches the bitmap into the rectangle. When the settings restrict the watermark
 * to the image area, onDraw also covers that rectangle with white except inside the card layout
 * rectangles.
 */
package com.lornera.app.views.watermaking.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope

import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.watermaking.utils.WaterMarkUtils
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrSubType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaterMakingView : AppCompatImageView {
    /**
     * This array holds the 9 imageMatrix values and is refreshed by every getDrawablePosition
     * call.
     */
    private val mMatrixValue = FloatArray(9)
    private var mScaleX = 0f
    private var mScaleY = 0f
    private var mDrawableWidth = 0f
    private var mDrawableHeight = 0f
    /**
     * These fields hold the displayed drawable size in pixels. They stay 0 until a drawable has
     * been measured, and they also set the watermark bitmap size.
     */
    internal var mActWidth = 0
    internal var mActHeight = 0
    private var mActTop:Int = 0
    private var mActLeft:Int = 0
    internal var mWaterMaking: WaterMark? = null
    private var mImageOnlyArea = false
    /**
     * This value is passed to getCardLayout as the page type and defaults to the idCard name.
     */
    private var mOcrSubType: String = OcrSubType.idCard.name
    internal var mWaterMakingBitmap: Bitmap? = null
    private var mActRect: Rect = Rect()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun getDrawablePosition() {
        // Without a drawable, the previous position values are kept.
        val drawable = drawable ?: return
        imageMatrix.getValues(mMatrixValue)
        mScaleX = mMatrixValue[Matrix.MSCALE_X]
        mScaleY = mMatrixValue[Matrix.MSCALE_Y]
        val imageWidth = drawable.intrinsicWidth
        val imageHeight = drawable.intrinsicHeight
        mDrawableWidth = imageWidth.toFloat()
        mDrawableHeight = imageHeight.toFloat()
        // A 1000×1500 drawable at scale 0.6 displays as 600×900.
        mActWidth = Math.round(mDrawableWidth * mScaleX)
        mActHeight = Math.round(mDrawableHeight * mScaleY)
        // A 1080-wide view showing a 600-wide image gives a left edge of 240.
        mActLeft = (width - mActWidth) / 2
        mActTop = (height - mActHeight) / 2
        mActRect = Rect(mActLeft, mActTop, mActLeft + mActWidth, mActTop + mActHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This applies the view's own transform matrix to the overlay drawing.
        canvas.concat(matrix)
        mWaterMakingBitmap?.let {
            // A null source rect stretches the whole bitmap into mActRect.
            canvas.drawBitmap(it, null, mActRect, null)
            mWaterMaking?.let {
                // Masking happens only when a layout style is set and the watermark is limited to
                // the image area.
                if (it.layoutStyle != LayoutStyle.NONE.name && it.imageOnlyArea) {
                    val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        isAntiAlias = true
                        isSubpixelText = true
                        color = Color.parseColor("#FFFFFF")
                        style = Paint.Style.FILL
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                        strokeWidth = 1f
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                    // The layout is computed for the displayed width, and its rectangles are
                    // offset by mActLeft and mActTop into view coordinates.
                    val cardLayout = CardInfoBean.getCardLayout(mOcrSubType, it.layoutStyle, mActWidth)
                    //不添加水印
                    if (cardLayout.isEmpty()) return

                    // Inside with(canvas), width and height refer to the canvas, so the layer
                    // spans the whole canvas.
                    val originLayer: Int = with(canvas) {
                        saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
                    }
                    // A new white bitmap of the displayed size is created on every draw.
                    canvas.drawBitmap(
                        WaterMarkUtils.getMaskBitmap(mActWidth, mActHeight),
                        mActLeft.toFloat(),
                        mActTop.toFloat(),
                        null
                    )

                    for (i in cardLayout.indices) {
                        canvas.drawRect(
                            (cardLayout[i][0] + mActLeft).toFloat(),
                            (cardLayout[i][1] + mActTop).toFloat(),
                            (cardLayout[i][2] + mActLeft).toFloat(),
                            (cardLayout[i][3] + mActTop).toFloat(),
                            clearPaint
                        )
                    }

                    // Restoring the layer composites the white mask, minus the card holes, over
                    // the image and the watermark.
                    canvas.restoreToCount(originLayer)
                }
            }
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The position is recomputed only when the bounds have changed.
        if (changed)
            getDrawablePosition()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
    }

    fun setWaterMaking(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        waterMaking: WaterMark?,
        type: String
    ) {
        // The coroutine reads mWaterMaking when it runs, so a later call before it finishes
        // changes which settings it uses.
        mWaterMaking = waterMaking
        mOcrSubType = type
        getDrawablePosition()
        lifecycleCoroutineScope.launch(Dispatchers.Main) {
            // The bitmap is built off the main thread, and invalidate runs only after the bitmap
            // has been assigned.
            withContext(Dispatchers.IO) {
                mWaterMakingBitmap = mWaterMaking?.let {
                    // Empty text or a missing drawable clears the bitmap. A zero displayed size
                    // also yields null from getWaterMakingBitmapToAddWater.
                    if (it.text.isNullOrEmpty() || drawable == null) null else {
                        WaterMarkUtils.getWaterMakingBitmapToAddWater(
                            mActWidth, mActHeight, it
                        )
                    }
                }
            }
            invalidate()
        }
    }
}
