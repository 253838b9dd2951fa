/*
 * Draws one parsed page layout as a fixed-size Android view, scaling page coordinates to a given
 * pixel width. The constructor derives a scale factor and a height from the page size. onMeasure
 * reports those sizes, and onDraw sends each element by type to text, image or table drawing. A
 * WordFilter decides whether seals, pictures and type 1 text slices are drawn.
 */
package com.lornera.document.document

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.lornera.common.utils.div
import com.lornera.document.document.data.LayoutElem
import com.lornera.document.document.data.PageLayout
import com.lornera.document.document.data.PaintEntry
import com.lornera.document.document.data.WordFilter
import com.lornera.document.document.utils.CanvasProvider
import com.lornera.document.document.utils.PaintProvider

class EditorWordLayout : View {
    private var mWordFilter: WordFilter = WordFilter()
    private var mPageLayout: PageLayout? = null
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0

    /**
     * Pixels per page unit, multiplied into every coordinate and font size before drawing. It and
     * both content sizes stay 0 unless a non-null layout is passed.
     */
    private var mDensity = 0.0f

    constructor(context: Context) : super(context) {

    }

    /**
     * With a null layout only mPageLayout is set, so the view measures 0 by 0. Example: formWidth
     * 1080 and pageWidth 540 give a factor of 2, so a page 760 tall becomes 1520 pixels.
     */
    constructor(context: Context, data: PageLayout?, formWidth: Int, filter: WordFilter) : super(context) {
        this.mPageLayout = data
        if (data != null) {
            this.mWordFilter = filter
            this.contentWidth = formWidth
            this.mDensity = formWidth.div(data.pageWidth, 2)
            this.contentHeight = (data.pageHeight * mDensity).toInt()
        }
        invalidate()
    }

    /**
     * Draws each element inside every cell, recursing for nested tables (type 2). It then outlines
     * the cell unless the table's subtype is 1.
     */
    private fun drawCell(canvas: Canvas, elem: LayoutElem) {
        for (cell in elem.cells) {
            for (item in cell.elements) {
                when (item.type) {
                    3 -> {
                        drawImg(canvas, item)
                    }
                    1 -> {
                        drawText(canvas, item)
                    }
                    2 -> {
                        drawCell(canvas, item)
                    }
                }
            }
            if (elem.subtype != 1) {
                //表格边框
                val paint = PaintProvider.cellLinePaint.apply { strokeWidth = 1f }
                // Corner values as used here are [0] left, [1] top, [2] right and [7] bottom, in
                // page units.
                val x1 = cell.coordinates[0].toFloat()
                val y1 = cell.coordinates[1].toFloat()
                val x2 = cell.coordinates[2].toFloat()
                val y2 = cell.coordinates[7].toFloat()
                canvas.drawLine(x1 * mDensity, y1 * mDensity, x2 * mDensity, y1 * mDensity, paint)
                canvas.drawLine(x1 * mDensity, y2 * mDensity, x2 * mDensity, y2 * mDensity, paint)
                canvas.drawLine(x1 * mDensity, y1 * mDensity, x1 * mDensity, y2 * mDensity, paint)
                canvas.drawLine(x2 * mDensity, y1 * mDensity, x2 * mDensity, y2 * mDensity, paint)
            }
        }
    }

    /**
     * Seals (subtype 7) are gated by isSeal and every other image by isPic. The file at cutPath is
     * decoded again on each draw.
     */
    private fun drawImg(canvas: Canvas, elem: LayoutElem) {
        // subtype 7 is a seal image
        if (elem.subtype == 7 && !mWordFilter.isSeal) {
            return
        } else if (elem.subtype != 7 && !mWordFilter.isPic) {
            return
        }
        // bitmap from path
        if (ImageUtils.isImage(elem.cutPath)) {
            val bitmap = ImageUtils.getBitmap(elem.cutPath)
            if (bitmap != null) {
                // Box size in page units times the factor gives the target bitmap size, so a 100
                // by 50 box at factor 2 becomes 200 by 100 pixels.
                val imgWidth = elem.coordinates[2] - elem.coordinates[0].toFloat()
                val imgHeight = elem.coordinates[7] - elem.coordinates[1].toFloat()

                val reBitmap = scaleImgMax(bitmap, (imgWidth * mDensity).toInt(), (imgHeight * mDensity).toInt())
                if (reBitmap != null) {
                    // RuntimeExceptions from drawing are printed and that image is skipped, while
                    // the rest of the page still draws.
                    try {
                        canvas.drawBitmap(reBitmap, elem.coordinates[0].toFloat() * mDensity,
                                elem.coordinates[1].toFloat() * mDensity, PaintProvider.imgPaint)
                    }
                    catch (e : RuntimeException)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun drawText(canvas: Canvas, elem: LayoutElem) {
        var paint: Paint?
        for (line in elem.lines) {
            // One PaintEntry is reused for every slice in a line. A slice whose color does not
            // have exactly three components keeps the color set by the previous slice.
            val elemAttr = PaintEntry()
            for (slice in line.slices) {
                if (slice.type == 1 && !mWordFilter.isWrite) {
                    continue
                }
                elemAttr.apply {
                    bold = slice.bold
                    italic = slice.italic
                    underline = slice.underline
                    emphasis = slice.emphasis
                    strike = slice.strike
                    dstrike = slice.dStrike
                    lang = slice.lang
                    font_size = slice.fontSize * mDensity
                    align = Paint.Align.LEFT
                    if (slice.fontColor.size == 3) {
                        font_color = mutableListOf(slice.fontColor[0], slice.fontColor[1], slice.fontColor[2])
                    }
                }

                paint = PaintProvider.run { textPaint.textConverter(elemAttr) }

                // rotate counts quarter turns, so 1 gives 90 degrees. The pivot is the center of
                // the slice's box: left 10 and right 50 give a horizontal center of 50 - 40 / 2 =
                // 30.
                if (slice.rotate != 0) {
                    val rotate = slice.rotate * 90
                    val x = (slice.coordinates[2] - slice.coordinates[0]).toFloat()
                    val y = (slice.coordinates[7] - slice.coordinates[1]).toFloat()
                    val horizontalCenter = slice.coordinates[2].toFloat() - x / 2
                    val verticalCenter = slice.coordinates[7].toFloat() - y / 2

                    with(CanvasProvider) { canvas.rotateText(slice.text, rotate,
                            slice.coordinates[6].toFloat() * mDensity, slice.coordinates[7].toFloat() * mDensity,
                            horizontalCenter * mDensity, verticalCenter * mDensity, paint) }
                } else {
                    // With LEFT alignment, point [6],[7] becomes the left end of the text
                    // baseline.
                    canvas.drawText(slice.text, slice.coordinates[6].toFloat() * mDensity,
                            slice.coordinates[7].toFloat() * mDensity,
                            paint)
                }
            }
        }
    }

    /**
     * Returns the input unchanged when its size already matches. Otherwise the input is recycled,
     * and the method returns a scaled copy, or null for a zero or negative target size, so callers
     * must not use the original afterwards.
     */
    private fun scaleImgMax(bitmap: Bitmap, widthSize: Int, heightSize: Int): Bitmap? {
        if (bitmap.width != widthSize || bitmap.height != heightSize) {
            if (widthSize <= 0 || heightSize <= 0) {
                bitmap.recycle()
                return null
            }
            val reBitmap = Bitmap.createScaledBitmap(bitmap, widthSize, heightSize, true)
            bitmap.recycle()
            return reBitmap
        }
        return bitmap
    }

    /**
     * Paints footer, header, body sections and then floating elements, so later groups cover
     * earlier ones where they overlap. Element types other than 1, 2 and 3 are skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.drawColor(Color.WHITE)

        //页脚
        mPageLayout?.headerFooter?.footer?.let {
            for (elem in it) {
                when (elem.type) {
                    3 -> {
                        drawImg(canvas, elem)
                    }
                    1 -> {
                        drawText(canvas, elem)
                    }
                    2 -> {
                        drawCell(canvas, elem)
                    }
                }
            }
        }
        //页眉
        mPageLayout?.headerFooter?.header?.let {
            for (elem in it) {
                when (elem.type) {
                    3 -> {
                        drawImg(canvas, elem)
                    }
                    1 -> {
                        drawText(canvas, elem)
                    }
                    2 -> {
                        drawCell(canvas, elem)
                    }
                }
            }
        }
        //正文
        mPageLayout?.sections?.let {
            for (item in it) {
                for (column in item.columns) {
                    for (elem in column.elements) {
                        when (elem.type) {
                            3 -> {
                                drawImg(canvas, elem)
                            }
                            1 -> {
                                drawText(canvas, elem)
                            }
                            2 -> {
                                drawCell(canvas, elem)
                            }
                        }
                    }
                }
            }
        }
        //悬浮非文字元素
        mPageLayout?.floatElements?.let {
            for (elem in it) {
                when (elem.type) {
                    3 -> {
                        drawImg(canvas, elem)
                    }
                    1 -> {
                        drawText(canvas, elem)
                    }
                    2 -> {
                        drawCell(canvas, elem)
                    }
                }
            }
        }
    }

    /**
     * The parent's measure specs are ignored, and the sizes fixed in the constructor always win.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(contentWidth, contentHeight)
    }
}
