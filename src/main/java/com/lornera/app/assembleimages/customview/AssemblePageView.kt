/*
 * Shows one assembled page as a bitmap with A4 proportions, and lets callers hit-test and outline
 * the images placed on it. setData renders the page on a background dispatcher, leaving out the
 * image at invisibleIndex. On success it stores the full image list, so indices keep matching the
 * PageItem. findPageAt and setTargetBoxIndex both map each image's own width and height through
 * TransformUtils, using a 300 ppi A4 paper size and the view's current size. onDraw then strokes
 * the target's rectangle over the bitmap, and clear cancels any pending render and resets all of
 * this state.
 */
package com.lornera.app.assembleimages.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.toColorInt
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withSave
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.TransformUtils
import com.lornera.lib_database.doc.bean.WaterMark
import app.ext.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagedata.ImageItem2
import pagedata.PageItem
import app.assembleimages.utils.PageBitmapGenerator
import kotlin.math.sqrt

class AssemblePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    companion object {
        const val TAG = "AssemblePageView"
    }

    init {
        setBackgroundColor(Color.WHITE)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private var job: Job? = null
    /**
     * Main.immediate lets the result handlers touch the view directly, and SupervisorJob keeps one
     * failed child from cancelling the scope for later renders.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var pages = emptyList<ImageItem2>()
        private set(value) {
            field = value
        }

    /**
     * The value -1 means no item is hidden or outlined. The hidden index still counts in pages, so
     * hit tests must skip it.
     */
    private var invisibleIndex = -1
    private var targetIndex = -1
    private var pageMatrix = Matrix()
    private var pageRect = Rect()
    private var paint = Paint()

    fun clear() {
        job?.cancel()
        job = null
        pages = emptyList()
        invisibleIndex = -1
        targetIndex = -1
        pageMatrix = Matrix()
        pageRect = Rect()
        paint = Paint()
        setImageBitmap(null)
    }

    fun findPageAt(x: Float, y: Float): Int? {
        // Checks from the last index down, so where items overlap the higher index is returned; x
        // and y are in view pixels.
        pages.indices.reversed().forEach { i ->
            if ( i == invisibleIndex) return@forEach
            val page = pages[i]
            val rect = Rect(0, 0, page.info.width, page.info.height)
            val paper = PhysicsPaper.A4
            val ppi = 300
            val containerSize = Size(width, height)
            // 获取画板的真实尺寸
            val paperSize = paper.sizeOf(ppi)
            val matrix = TransformUtils.getPageSizeTransformedMatrix(paperSize, page.matrix, containerSize)
            if (TransformUtils.isPointInTransformed(x, y, rect, matrix)) {
                return i
            }
        }
        return null
    }

    fun setData(data: PageItem, waterMark: WaterMark?, invisibleIndex: Int) {
        job?.cancel()
        job = coroutineScope.launch {
            // An out-of-range invisibleIndex, such as -1, renders every image.
            val drawData = if (invisibleIndex in data.images.indices) {
                data.copy(images = data.images.filterIndexed { index, _ -> index != invisibleIndex })
            } else {
                data.copy()
            }
            runCatching {
                withContext(Dispatchers.Default) {
                    PageBitmapGenerator.generate(drawData, PhysicsPaper.A4, waterMark)
                }
            }.onSuccess { bitmap ->
                pages = data.images
                this@AssemblePageView.invisibleIndex = invisibleIndex
                setImageBitmap(bitmap)
            }.onFailure {
                // When a newer setData or clear cancels this job, withContext throws
                // CancellationException into runCatching. isActive is then false, so the newer
                // state is not wiped.
                if (isActive) {
                    pages = emptyList()
                    setImageBitmap(null)
                }
                Log.w(TAG, "Bitmap generated failed.")
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (targetIndex == -1) return
        canvas.withSave {
            withMatrix(pageMatrix) {
                drawRect(pageRect, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the A4 aspect ratio
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) * 1.4142857f).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setTargetBoxIndex(index: Int) {
        // Any index outside the last rendered list, including -1, hides the outline.
        if (index !in 0 until pages.size) {
            targetIndex = -1
            invalidate()
            return
        }
        targetIndex = index
        val page = pages[index]
        pageRect = Rect(0, 0, page.info.width, page.info.height)
        pageMatrix = TransformUtils.getPageSizeTransformedMatrix(PhysicsPaper.A4.sizeOf(300), page.matrix, Size(width, height))
        val values = FloatArray(9)
        pageMatrix.getValues(values)
        val scaleX = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        // This is the length of the matrix's x-axis column, which is its scale even when rotated:
        // scaleX 0.6 and skewY 0.8 give 1.0.
        val scale = sqrt(scaleX * scaleX + skewY * skewY)
        paint = Paint().apply {
            // Divided by that scale so the stroke is about 1dp on screen after the matrix shrinks
            // or enlarges it; at scale 0.25, a 3px dp becomes 12 page units.
            strokeWidth = 1.dpToPx() / scale
            color = "#FF3F66F2".toColorInt()
            style = Paint.Style.STROKE
        }
        invalidate()
    }

}
