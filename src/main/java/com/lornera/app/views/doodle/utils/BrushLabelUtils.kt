/*
 * Turns a LabelResult's brush and mosaic strokes into pixels on a thumbnail. getBitmap first
 * scales the thumbnail into the label space of labelResult.width by labelResult.height and makes a
 * mosaic copy of it. getLabelBitmap then stacks two layers, each cut to the scaled image's centred
 * area: the mosaic shown through the mosaic strokes, then the coloured brush strokes on top. The
 * stack is scaled back to the thumbnail's size and drawn straight onto the thumbnail. The
 * thumbnail is the bitmap that is changed and returned.
 */
package com.lornera.app.views.doodle.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.views.doodle.MosaicUtil
import com.lornera.common.utils.BitmapEngine
import com.lornera.lib_database.doc.bean.Swip
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.enumeration.BrushEnum

object BrushLabelUtils {
    /**
     * Builds the brush layer from BRUSH and BRUSH_RUBBER labels only, in label order. A rubber
     * stroke clears only the strokes drawn before it. The result is cropped to the region given by
     * the margins and size.
     */
    private fun getCoverBrushLayer(labelResult: LabelResult, marginLeft: Float, marginTop: Float, width: Int, height: Int): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clearPaint.isAntiAlias = true
        clearPaint.isDither = true
        clearPaint.color = ColorUtils.getColor(R.color.transparent)
        clearPaint.style = Paint.Style.STROKE
        clearPaint.strokeJoin = Paint.Join.ROUND
        clearPaint.strokeCap = Paint.Cap.ROUND
        // CLEAR writes transparent pixels wherever the eraser path passes, whatever the paint's
        // colour is.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val puzzleBitmap = Bitmap.createBitmap(labelResult.width, labelResult.height, Bitmap.Config.ARGB_8888)

        val canvasTemp = Bitmap.createBitmap(labelResult.width, labelResult.height, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(canvasTemp)
        tempCanvas.drawColor(Color.TRANSPARENT)
        // Strokes are drawn in the full label-space size, because the stored points are in that
        // space.
        for (label in labelResult.labels) {
            if (label.labelType == BrushEnum.BRUSH) {
                paint.strokeWidth = label.strokeWidth
                paint.color = label.strokeColor
                val path: Path = Swip.convertPointsToPath(label.arrayPointF)
                tempCanvas.drawPath(path, paint)
            } else if (label.labelType == BrushEnum.BRUSH_RUBBER) {
                clearPaint.strokeWidth = label.strokeWidth
                val path: Path = Swip.convertPointsToPath(label.arrayPointF)
                tempCanvas.drawPath(path, clearPaint)
            }
        }
        tempCanvas.setBitmap(puzzleBitmap)
        val puzzlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        puzzlePaint.isAntiAlias = true
        puzzlePaint.isDither = true
        puzzlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        // puzzleBitmap is still fully transparent, so drawing with LIGHTEN puts the strokes down
        // as they are.
        tempCanvas.drawBitmap(canvasTemp, 0f, 0f, puzzlePaint)
        puzzlePaint.xfermode = null
        tempCanvas.save()
        // The crop needs marginLeft and marginTop to be zero or more, and the cropped area must
        // fit inside the label space; otherwise Bitmap.createBitmap throws.
        val small = Bitmap.createBitmap(puzzleBitmap, marginLeft.toInt(), marginTop.toInt(), width, height)
        canvasTemp.recycle()
        return small
    }


    /**
     * Builds the mosaic layer. The MOSAIC and MOSAIC_RUBBER strokes become an alpha mask, and the
     * mosaic bitmap shows only where that mask is opaque.
     */
    private fun getCoverMosaicLayer(
        labelResult: LabelResult,
        mosaicBitmap: Bitmap, marginLeft: Float, marginTop: Float, width: Int, height: Int,
    ): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clearPaint.isAntiAlias = true
        clearPaint.isDither = true
        clearPaint.color = ColorUtils.getColor(R.color.transparent)
        clearPaint.style = Paint.Style.STROKE
        clearPaint.strokeJoin = Paint.Join.ROUND
        clearPaint.strokeCap = Paint.Cap.ROUND
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val puzzleBitmap = Bitmap.createBitmap(labelResult.width, labelResult.height, Bitmap.Config.ARGB_8888)


        val canvasTemp = Bitmap.createBitmap(labelResult.width, labelResult.height, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(canvasTemp)
        tempCanvas.drawColor(Color.TRANSPARENT)
        for (label in labelResult.labels) {
            if (label.labelType == BrushEnum.MOSAIC) {
                paint.color = label.strokeColor
                paint.strokeWidth = label.strokeWidth
                // The rounded corners use the stroke width as their radius, so sharp turns in a
                // finger path are smoothed.
                paint.pathEffect = CornerPathEffect(label.strokeWidth)
                val path: Path = Swip.convertPointsToPath(label.arrayPointF)
                tempCanvas.drawPath(path, paint)
            } else if (label.labelType == BrushEnum.MOSAIC_RUBBER) {
                clearPaint.strokeWidth = label.strokeWidth
                val path: Path = Swip.convertPointsToPath(label.arrayPointF)
                tempCanvas.drawPath(path, clearPaint)
            }
        }
        tempCanvas.setBitmap(puzzleBitmap)
        tempCanvas.drawARGB(0, 0, 0, 0)
        // The mosaic has the scaled image's size, so it is placed at the margins to line up with
        // the centred image inside the label space.
        tempCanvas.drawBitmap(mosaicBitmap, marginLeft, marginTop, null)
        val puzzlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        puzzlePaint.isAntiAlias = true
        puzzlePaint.isDither = true
        // DST_IN keeps the mosaic pixels only where the stroke mask has alpha. It scales them by
        // that alpha, so the stroke colour's alpha sets how visible the mosaic is and its RGB is
        // ignored.
        puzzlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        tempCanvas.drawBitmap(canvasTemp, 0f, 0f, puzzlePaint)
        puzzlePaint.xfermode = null
        tempCanvas.save()
        val small = Bitmap.createBitmap(puzzleBitmap, marginLeft.toInt(), marginTop.toInt(), width, height)
        canvasTemp.recycle()
        return small
    }

    /**
     * 获取标签层
     *
     * @param mosaicBitmap 马赛克图层
     * @return 标签层图片
     */
    private fun getLabelBitmap(
        labelResult: LabelResult,
        mosaicBitmap: Bitmap, marginLeft: Float, marginTop: Float, width: Int, height: Int,
    ): Bitmap {
        // The label bitmap has the scaled image's size, not the label-space size, because both
        // layers come back already cropped.
        val puzzleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(puzzleBitmap)
        tempCanvas.drawColor(Color.TRANSPARENT)


        /*********************   马赛克覆盖层绘制  */
        val coverMosaicLayer: Bitmap? = getCoverMosaicLayer(
            labelResult = labelResult,
            mosaicBitmap = mosaicBitmap,
            marginLeft = marginLeft,
            marginTop = marginTop,
            width = width,
            height = height,
        )

        // The mosaic is drawn first so that brush strokes drawn later cover it where the two
        // overlap.
        if (coverMosaicLayer != null) {
            tempCanvas.drawBitmap(coverMosaicLayer, 0f, 0f, null)
        }


        // 画笔覆盖层绘制
        val coverBrushLayer: Bitmap? = getCoverBrushLayer(
            labelResult = labelResult,
            marginLeft = marginLeft,
            marginTop = marginTop,
            width = width,
            height = height,
        )

        if (coverBrushLayer != null) {
            tempCanvas.drawBitmap(coverBrushLayer, 0f, 0f, null)
        }

        tempCanvas.save()
        tempCanvas.restore()

        return puzzleBitmap
    }


    /**
     * Returns thumbBitmap with the labels drawn onto it, so thumbBitmap must be mutable. Returns
     * null when the label space has no area or when either scaling step returns null.
     */
    fun getBitmap(thumbBitmap: Bitmap, labelResult: LabelResult): Bitmap? {
        return if (labelResult.width > 0 && labelResult.height > 0) {
            val bitmap = BitmapEngine.zoomImgAutomatic(thumbBitmap, labelResult.width, labelResult.height) ?: return null
            val mosaicBitmap: Bitmap = MosaicUtil.getMosaic(bitmap)!!
            val labelBitmap = getLabelBitmap(
                labelResult = labelResult,
                mosaicBitmap = mosaicBitmap,
                marginLeft = (labelResult.width - bitmap.width) * 1.0f / 2,
                marginTop = (labelResult.height - bitmap.height) * 1.0f / 2,
                width = bitmap.width,
                height = bitmap.height,
            )
            // The label bitmap is stretched back to the thumbnail's own size so that it covers the
            // thumbnail from its top-left corner.
            val realLabelBitmap = BitmapEngine.zoomImgAutomatic(labelBitmap, thumbBitmap.width, thumbBitmap.height)
                ?: return null
            val canvas = Canvas(thumbBitmap)
            canvas.drawBitmap(realLabelBitmap, 0f, 0f, null)
            bitmap.recycle()
            mosaicBitmap.recycle()
            thumbBitmap
        } else {
            null
        }
    }
}
