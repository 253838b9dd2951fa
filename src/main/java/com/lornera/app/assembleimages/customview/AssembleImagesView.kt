package com.lornera.app.assembleimages.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.MotionEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.toRect
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withSave
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lornera.app.R
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.TransformUtils

import app.ext.dpToPx
import app.image.BitmapLoader
import app.assembleimages.utils.BitmapToViewTransformCalculator
import app.assembleimages.utils.GestureHelper
import app.assembleimages.utils.OverlapCalculator
import app.assembleimages.utils.ScrollController
import helpers.hasRotation

import model.DeleteInfo
import pagedata.DeletedData
import pagedata.ImageItem2
import pagedata.PageItem

import kotlin.math.sqrt

/**
 * 图片拼接的预览View
 *
 */
class AssembleImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * 页面数据
     */
    private lateinit var pageData: DeletedData

    private val buttonSize = 28.dpToPx()
    private val buttonHalfSize = buttonSize / 2
    private val rotateButtonSize = 28.dpToPx()
    private val rotateButtonHalfSize = rotateButtonSize / 2
    private val borderWidth = 1.dpToPx()
    private val dashWidth = 2.dpToPx()
    private val deleteDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_assemble_image_delete)
    private val rotateDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_assemble_image_rotate)

    /** PageView Adapter */
    private val adapter = PageAdapter()

    /** 图片位置信息 */
    private var imageBounds = Rect()
    private var deleteRect = RectF() // 删除按钮区域
    private var editSizeRect = RectF() // 可拉伸点
    private var borderPaint = Paint() // 边框Paint
    private var dashPaint = Paint() // 虚线Paint
    private var horizontalHandle = RectF() // 水平中点
    private var verticalHandle = RectF() // 垂直中点

    /** 当前选中的图片 */
    private var dragImage: EditImageData? = null

    /** 拖拽至上下边界时自动滚动的处理 */
    private val scrollController = ScrollController(this)

    /** 手势控制 */
    private lateinit var gestureHelper: GestureHelper

    /** 手指点选区域 */
    private var pointArea = PointArea.None

    /** 编辑模式 */
    private var editMode: EditMode = EditMode.Free

    /**
     * 设置编辑模式
     */
    fun setEditMode(mode: EditMode) {
        editMode = mode
        val listener =
            when (mode) {
                EditMode.Free -> freeGestureListener
                EditMode.FixedLayout -> fixedGestureListener
            }
        // A new helper is built on each mode change, so state held by the previous helper is
        // dropped.
        gestureHelper = GestureHelper(context, listener)
    }

    /**
     * 自由模式手势
     */
    private val freeGestureListener = FreeGestureListener()

    /**
     * 固定布局模式手势
     */
    private val fixedGestureListener = FixedLayoutGestureListener()

    /**
     * 待交换的目标位置
     */
    private var targetPosition: ImagePosition? = null

    /** 图片选框 */
    private val selectionController = AssembleImageEditor(
        view = this,
        callback = ImageListener(),
    )

    /**
     * 交互回调
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Runs after the property initializers above it, so freeGestureListener and
     * selectionController already exist.
     */
    init {
        // Starts empty so every index check fails until data is applied.
        pageData = DeletedData(emptyList(), null)
        // With no item animator, payload updates such as the target box redraw without animation.
        itemAnimator = null
        setItemViewCacheSize(6)
        layoutManager =
            LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
        setAdapter(adapter)
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                AppCompatResources.getDrawable(context, R.drawable.divider_assemble_images_page)?.also {
                    setDrawable(it)
                }
            },
        )
        // 初始化gestureHelper
        gestureHelper = GestureHelper(context, freeGestureListener)
    }

    /**
     * 将选中图片放置在页面上
     */
    private fun dropImageOnPage() {
        // If no target can be computed, the data stays unchanged and dragImage stays set.
        val imageData = dragImage ?: return
        val targetData = BitmapToViewTransformCalculator.calculate(
            recyclerView = this,
            bitmap = imageData.bitmap,
            transformMatrix = imageData.matrix,
            targetViewId = R.id.pageView,
        )
        if (targetData == null) {
            Log.w(TAG, "无法计算选中图片所在的新位置")
            return
        }
        // The image goes back with the matrix computed for the page it was dropped on, which may
        // differ from its source page.
        moveImage(imageData.pageIndex, imageData.imageIndex, targetData.targetItemPosition, ImageItem2(imageData.imageInfo, targetData.relativeMatrix))
        dragImage = null
        invalidate()
    }

    /**
     * 从页面上删除图片
     *
     * @param pageIndex 页面位置
     * @param imageIndex 图片位置
     */
    private fun deleteImage(pageIndex: Int, imageIndex: Int) {
        // Indices out of range are ignored and no callback fires.
        if (pageIndex !in pageData.pages.indices || imageIndex !in pageData.pages[pageIndex].images.indices) return
        val deletedInfo = pageData.pages[pageIndex].images[imageIndex].info
        // Images after the removed one shift down by one index.
        val targetImages = pageData.pages[pageIndex].images.filterIndexed { index, _ -> index != imageIndex }
        val targetPage = pageData.pages[pageIndex].copy(images = targetImages)
        val result = pageData.pages.mapIndexed { index, page -> if (index == pageIndex) targetPage else page }
        applyPageData(pageData.copy(pages = result))
        callback?.onImageDeleted(deletedInfo, pageData)
    }

    /**
     * 交换图片
     */
    private fun swapImages(srcPageIndex: Int, srcImageIndex: Int, dstPageIndex: Int, dstImageIndex: Int) {
        if (srcPageIndex !in pageData.pages.indices) return
        if (dstPageIndex !in pageData.pages.indices) return
        if (srcImageIndex !in pageData.pages[srcPageIndex].images.indices) return
        if (dstImageIndex !in pageData.pages[dstPageIndex].images.indices) return

        // Swapping an image with itself only clears the highlight; no data change and no callback.
        if (srcPageIndex == dstPageIndex && srcImageIndex == dstImageIndex) {
            adapter.clearSelection()
            return
        }

        val clickedImage = pageData.pages[srcPageIndex].images[srcImageIndex]
        val targetImage = pageData.pages[dstPageIndex].images[dstImageIndex]

        // The same-page case needs one pass over the list. The two-page branch maps each page
        // index once, so with equal page indices it would keep only one of the two swapped images.
        val result =
            if (srcPageIndex == dstPageIndex) {
                val swapImages =
                    pageData.pages[srcPageIndex].images.mapIndexed { index, image ->
                        when (index) {
                            // Each image takes the other's place. The matrix is rebuilt from the
                            // displaced image's matrix and both sizes, so images of different
                            // sizes land in the same spot.
                            srcImageIndex -> targetImage.copy(
                                matrix = TransformUtils.getSamePositionMatrix(
                                    imageWidth = targetImage.info.width,
                                    imageHeight = targetImage.info.height,
                                    refImageWidth = clickedImage.info.width,
                                    refImageHeight = clickedImage.info.height,
                                    refImageMatrix = clickedImage.matrix,
                                )
                            )
                            dstImageIndex -> clickedImage.copy(
                                matrix = TransformUtils.getSamePositionMatrix(
                                    imageWidth = clickedImage.info.width,
                                    imageHeight = clickedImage.info.height,
                                    refImageWidth = targetImage.info.width,
                                    refImageHeight = targetImage.info.height,
                                    refImageMatrix = targetImage.matrix,
                                )
                            )
                            else -> image
                        }
                    }
                val swappedPage = pageData.pages[srcPageIndex].copy(images = swapImages)
                pageData.pages.mapIndexed { index, page: PageItem ->
                    if (index == srcPageIndex) swappedPage else page
                }
            } else {
                val srcSamePositionImage = targetImage.copy(
                    matrix = TransformUtils.getSamePositionMatrix(
                        imageWidth = targetImage.info.width,
                        imageHeight = targetImage.info.height,
                        refImageWidth = clickedImage.info.width,
                        refImageHeight = clickedImage.info.height,
                        refImageMatrix = clickedImage.matrix,
                    )
                )
                val srcSwappedImages =
                    pageData.pages[srcPageIndex].images.mapIndexed { index, image ->
                        when (index) {
                            srcImageIndex -> srcSamePositionImage
                            else -> image
                        }
                    }
                val srcSwappedPage = pageData.pages[srcPageIndex].copy(images = srcSwappedImages)
                val dstSamePositionImage = clickedImage.copy(
                    matrix = TransformUtils.getSamePositionMatrix(
                        imageWidth = clickedImage.info.width,
                        imageHeight = clickedImage.info.height,
                        refImageWidth = targetImage.info.width,
                        refImageHeight = targetImage.info.height,
                        refImageMatrix = targetImage.matrix,
                    )
                )
                val dstSwappedImages =
                    pageData.pages[dstPageIndex].images.mapIndexed { index, image ->
                        when (index) {
                            dstImageIndex -> dstSamePositionImage
                            else -> image
                        }
                    }
                val dstSwappedPage = pageData.pages[dstPageIndex].copy(images = dstSwappedImages)
                pageData.pages.mapIndexed { index, page ->
                    when (index) {
                        srcPageIndex -> srcSwappedPage
                        dstPageIndex -> dstSwappedPage
                        else -> page
                    }
                }
            }
        applyPageData(pageData.copy(pages = result), true)
        callback?.onDataMoved(pageData)
    }

    /**
     * 移动图片到另一个页面
     */
    private fun moveImage(srcPageIndex: Int, srcImageIndex: Int, dstPageIndex: Int, imageData: ImageItem2) {
        // The destination image index is not checked because the image is appended, not placed at
        // an index.
        if (srcPageIndex !in pageData.pages.indices) return
        if (dstPageIndex !in pageData.pages.indices) return
        if (srcImageIndex !in pageData.pages[srcPageIndex].images.indices) return

        val newPages =
            if (srcPageIndex == dstPageIndex) {
                // Removing then appending moves the image to the end of the list. That makes it
                // topmost, because findImageIndexAt searches from the end, and it changes its
                // index.
                val targetImages = pageData.pages[srcPageIndex].images.filterIndexed { index, _ -> index != srcImageIndex } + imageData
                val targetPage = pageData.pages[srcPageIndex].copy(images = targetImages)
                pageData.pages.mapIndexed { index, page: PageItem ->
                    if (index == srcPageIndex) targetPage else page
                }
            } else {
                val sourceImages = pageData.pages[srcPageIndex].images.filterIndexed { index, _ -> index != srcImageIndex }
                val sourcePage = pageData.pages[srcPageIndex].copy(images = sourceImages)
                val targetImages = pageData.pages[dstPageIndex].images + imageData
                val targetPage = pageData.pages[dstPageIndex].copy(images = targetImages)
                pageData.pages.mapIndexed { index, page: PageItem ->
                    when (index) {
                        srcPageIndex -> sourcePage
                        dstPageIndex -> targetPage
                        else -> page
                    }
                }
            }
        applyPageData(pageData.copy(pages = newPages), true)
        callback?.onDataMoved(pageData)
    }

    /**
     * 使用DeletedData更改Adapter显示的数据
     *
     * @param data DeletedData对象
     * @param quitEditing 是否退出编辑状态
     */
    fun applyPageData(data: DeletedData, quitEditing: Boolean = false) {
        // Stored before the adapter update, so callbacks that read pageData see the new data.
        // quitEditing picks applyData over updateData.
        pageData = data
        if (quitEditing) adapter.applyData(pageData) else adapter.updateData(pageData)
    }

    /**
     * 选择进入编辑的图片
     */
    fun selectImage(imageData: EditImageData) {
        dragImage = imageData
        updateHandles(imageData.bitmap, imageData.matrix)
        invalidate()
    }

    /**
     * Children are drawn first, so the selected image and its frame float above every page.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawSelection(canvas)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(null)

        // The gesture helper sees each event first. When it consumes one, the RecyclerView never
        // gets it, so list scrolling pauses while an image is being edited.
        return if (gestureHelper.handleTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * 调整图片的Handle参数
     *
     * @param bitmap 拖拽中的位图
     * @param selectedMatrix 图片的Matrix
     */
    private fun updateHandles(bitmap: Bitmap, selectedMatrix: Matrix) {
        imageBounds = Rect(0, 0, bitmap.width, bitmap.height)
        val values = FloatArray(9)
        selectedMatrix.getValues(values)
        val matrixValues = FloatArray(9)
        selectedMatrix.getValues(matrixValues)
        val matrixScaleX = matrixValues[Matrix.MSCALE_X]
        val matrixSkewX = matrixValues[Matrix.MSKEW_Y]
        // Treats the matrix as scale plus rotation: this is the length of the mapped x unit
        // vector, so rotation does not change it. At 90° with scale 2, MSCALE_X is 0 and MSKEW_Y
        // is 2, giving sqrt(0 + 4) = 2.
        val matrixScale = sqrt((matrixScaleX * matrixScaleX + matrixSkewX * matrixSkewX).toDouble()).toFloat()
        // The handles are drawn inside withMatrix, so sizes are given in bitmap pixels and divided
        // by the scale to stay a fixed size on screen. At scale 2, a 42 px half-size becomes 21
        // bitmap px, which maps back to 42 px. This rect is centred on the bitmap's top-left
        // corner.
        deleteRect =
            RectF(
                -buttonHalfSize / matrixScale,
                -buttonHalfSize / matrixScale,
                buttonHalfSize / matrixScale,
                buttonHalfSize / matrixScale,
            )
        // Centred on the bitmap's bottom-right corner, sized with the same scale division.
        editSizeRect =
            RectF(
                bitmap.width - rotateButtonHalfSize / matrixScale,
                bitmap.height - rotateButtonHalfSize / matrixScale,
                bitmap.width + rotateButtonHalfSize / matrixScale,
                bitmap.height + rotateButtonHalfSize / matrixScale,
            )
        borderPaint =
            Paint().apply {
                color = Color.parseColor("#FF3F66F2")
                // Divided by the scale for the same reason, so the border keeps borderWidth on
                // screen at any zoom.
                strokeWidth = borderWidth / matrixScale
                style = Paint.Style.STROKE
            }
        dashPaint =
            Paint().apply {
                color = Color.parseColor("#FF3F66F2")
                strokeWidth = dashWidth / matrixScale
                style = Paint.Style.STROKE
                // Dash and gap lengths are scaled too, so the pattern looks the same at every
                // image scale.
                pathEffect = DashPathEffect(floatArrayOf(20f / matrixScale, 10f / matrixScale), 0f)
            }

        val midX = bitmap.width / 2f
        val midY = bitmap.height / 2f
        val handleHalfLength = bitmap.width / 4f
        val vHandleHalfLength = bitmap.height / 4f
        // Zero-height and zero-width rects used as line segments through the centre, each half the
        // bitmap's width or height long.
        horizontalHandle = RectF(midX - handleHalfLength, midY, midX + handleHalfLength, midY)
        verticalHandle = RectF(midX, midY - vHandleHalfLength, midX, midY + vHandleHalfLength)
    }

    /**
     * 删除选中图片
     */
    fun deleteSelectedImage() {
        val imageData = dragImage ?: return
        deleteImage(imageData.pageIndex, imageData.imageIndex)
        dragImage = null
        // Highlight and editor are cleared after the data update, which already dropped the
        // image's entry.
        adapter.clearSelection()
        selectionController.removeImage()
        invalidate()
    }

    /**
     * 滑动时根据选中图片的位置自动卷动页面
     */
    private fun autoScroll(imageData: EditImageData) {
        val direction = getScrollDirection(imageData.bitmap, imageData.matrix)
        // scrollTo is called only when the direction changes, not on every move event.
        if (direction != scrollController.direction) {
            scrollController.setScrollDirection(direction)
        }
    }

    /**
     * 绘制选框及删除、旋转按钮
     */
    private fun drawSelection(canvas: Canvas) {
        val imageData = dragImage ?: return

        canvas.withSave {
            // 1. 绘制图片本身（先画底图）
            drawBitmap(imageData.bitmap, imageData.matrix, null)

            // 2. 在图片变换坐标系下绘制边框和按钮
            withMatrix(imageData.matrix) {
                if (editMode == EditMode.Free) {
                    // 绘制边框
                    drawRect(imageBounds, borderPaint)

                    // 绘制删除按钮
                    deleteDrawable?.also {
                        it.bounds = deleteRect.toRect()
                        it.draw(this)
                    }

                    // 绘制旋转按钮
                    rotateDrawable?.also {
                        it.bounds = editSizeRect.toRect()
                        it.draw(this)
                    }
                }

                if (editMode == EditMode.Free && imageData.matrix.hasRotation()) {
                    // 绘制中点虚线
                    drawLine(horizontalHandle.left, horizontalHandle.top, horizontalHandle.right, horizontalHandle.bottom, dashPaint)
                    drawLine(verticalHandle.left, verticalHandle.top, verticalHandle.right, verticalHandle.bottom, dashPaint)
                }
            }
        }
    }

    /**
     * 刷新替换待交换图片的选框
     */
    private fun refreshTargetBox() {
        // The old and new pages are both refreshed so the previous box disappears. The set avoids
        // notifying the same page twice. targetPosition is updated only after notifying, because
        // it still names the old page until then.
        val target = findNearestTarget()
        adapter.updateTargetPosition(target)

        val set = mutableSetOf<Int>().apply {
            targetPosition?.pageIndex?.also { add(it) }
            target?.pageIndex?.also { add(it) }
        }
        set.forEach { adapter.notifyItemChanged(it, PageAdapter.Payload.TargetBox) }
        targetPosition = target
    }

    /**
     * 查找可视页面中与选中图片重叠面积最大的图片位置
     */
    private fun findNearestTarget(): ImagePosition? {
        val selectedImageData = dragImage ?: return null
        var nearestTarget: ImagePosition? = null
        var maxOverlap = 0f
        val lm = layoutManager as? LinearLayoutManager ?: return null
        val firstIndex = lm.findFirstVisibleItemPosition()
        val lastIndex = lm.findLastVisibleItemPosition()
        // Either index is -1 when no item is laid out.
        if (firstIndex == -1 || lastIndex == -1) return null
        if (lastIndex >= pageData.pages.size) {
            Log.w(TAG, "Adapter数据数量${pageData.pages.size}小于可视区域item数量$lastIndex")
            return null
        }

        // Only visible pages are searched, so an image on an off-screen page cannot become the
        // target.
        for (itemPosition in firstIndex..lastIndex) {
            val itemView = lm.findViewByPosition(itemPosition) ?: continue
            val pageView = itemView.findViewById<AssemblePageView>(R.id.pageView) ?: continue
            val imageBounds = BitmapToViewTransformCalculator.getBoundsInParent(pageView, this)
            val viewRelativeMatrix = Matrix(selectedImageData.matrix)
            // 手动转换为与图片所属控件的相对Matrix
            viewRelativeMatrix.postTranslate(-imageBounds.left, -imageBounds.top)
            val selectedImageMatrix = TransformUtils.getPageSizeTransformedMatrix(
                srcPageSize = Size(pageView.width, pageView.height),
                srcMatrix = viewRelativeMatrix,
                dstPageSize = PhysicsPaper.A4.sizeOf(300),
            )
            val selectImageWidth = selectedImageData.imageInfo.width
            val selectImageHeight = selectedImageData.imageInfo.height

            val pageData = pageData.pages[itemPosition]
            for (imageIndex in pageData.images.indices) {
                val targetImageData = pageData.images[imageIndex]
                val overlap =
                    OverlapCalculator.computeOverlapArea(
                        width1 = selectImageWidth,
                        height1 = selectImageHeight,
                        matrix1 = selectedImageMatrix,
                        width2 = targetImageData.info.width,
                        height2 = targetImageData.info.height,
                        matrix2 = targetImageData.matrix,
                    )
                // Strictly greater, so zero overlap never makes a target. On a tie the first one
                // found (earlier page, lower index) wins.
                if (overlap > maxOverlap) {
                    val targetMatrix =
                        TransformUtils.getPageSizeTransformedMatrix(
                            PhysicsPaper.A4.sizeOf(300),
                            targetImageData.matrix,
                            Size(pageView.width, pageView.height),
                        )
                    val viewRelativeMatrix = TransformUtils.getViewRelativeMatrix(pageView, this)
                    viewRelativeMatrix.preConcat(targetMatrix)
                    maxOverlap = overlap
                    nearestTarget = ImagePosition(itemPosition, imageIndex)
                }
            }
        }

        return nearestTarget
    }

    /**
     * 检查图片是否在垂直滚动区域内
     */
    private fun getScrollDirection(bitmap: Bitmap, matrix: Matrix): Int {
        val imageMatrix = Matrix(matrix)

        // 计算旋转后的图片边界
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val transformedRect = RectF()
        // mapRect gives the axis-aligned bounds of the transformed image, so a rotated corner
        // counts as well.
        imageMatrix.mapRect(transformedRect, rect)

        val viewHeight = height.toFloat()
        return when {
            // 图片顶部超出 → 自动向上滚动
            transformedRect.top <= 1.0f -> -1
            // 图片底部超出 → 自动向下滚动
            transformedRect.bottom >= viewHeight - 1.0f -> 1
            else -> 0
        }
    }

    /**
     * 检查是否命中特殊位置
     *
     * @param x 按下位置X
     * @param y 按下位置Y
     */
    private fun hitTest(x: Float, y: Float): PointArea {
        val di = dragImage ?: return PointArea.None
        return if (editMode == EditMode.Free) {
            // The button rects overlap the image corners, so they are tested before the body,
            // delete first. Fixed layout mode tests only the body.
            if (isPointInImage(x, y, di, deleteRect.toRect())) {
                PointArea.DeleteButton
            } else if (isPointInImage(x, y, di, editSizeRect.toRect())) {
                PointArea.EditSizeButton
            } else {
                if (isPointInImage(x, y, di, imageBounds)) PointArea.SelectedImage else PointArea.None
            }
        } else {
            if (isPointInImage(x, y, di, imageBounds)) PointArea.SelectedImage else PointArea.None
        }
    }

    /**
     * 判断点是否在目标边界内
     */
    private fun isPointInImage(x: Float, y: Float, imageData: EditImageData, rect: Rect): Boolean {
        // The rect is in bitmap coordinates and is tested through the image matrix.
        return TransformUtils.isPointInTransformed(x, y, rect, imageData.matrix)
    }

    /**
     * 从最上层的图片开始查找点击位置所在的图片索引
     *
     * 如果当前点击位置没有图片，返回 null
     */
    private fun findImageIndexAt(x: Float, y: Float, pageViewWidth: Int, pageViewHeight: Int, images: List<ImageItem2>): Int? {
        // Searched from the last image, which is drawn on top, so the topmost image under the
        // point wins.
        for (i in images.indices.reversed()) {
            val image = images[i]
            val imageBounds = Rect(0, 0, image.info.width, image.info.height)
            // Turns the stored page-space matrix into page-view space, matching the
            // page-view-relative point.
            val matrix = TransformUtils.getPageSizeTransformedMatrix(PhysicsPaper.A4.sizeOf(300), image.matrix, Size(pageViewWidth, pageViewHeight))
            if (TransformUtils.isPointInTransformed(x, y, imageBounds, matrix)) {
                return i
            }
        }
        return null
    }

    /**
     * 重置所有状态
     */
    fun resetState() {
        pointArea = PointArea.None
        scrollController.setScrollDirection(0)
    }

    /**
     * 取消触摸操作
     */
    fun cancelGesture() {
        selectionController.removeImage()
    }

    /**
     * 确认交换图片
     */
    private fun confirmSwap() {
        val imageData = dragImage ?: return
        val target = targetPosition
        targetPosition = null
        if (target == null) {
            adapter.clearSelection()
        } else {
            swapImages(imageData.pageIndex, imageData.imageIndex, target.pageIndex, target.imageIndex)
        }
        // Cleared whether or not a target exists, which ends the edit.
        dragImage = null
        invalidate()
    }

    /**
     * 自由模式手势
     */
    private inner class FreeGestureListener : GestureHelper.GestureListener {
        override fun onDrag(e: MotionEvent, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): Boolean {
            // With nothing selected the event is not consumed, so the list scrolls normally.
            if (!selectionController.hasImage()) return false

            when (pointArea) {
                PointArea.DeleteButton -> return false
                PointArea.EditSizeButton -> {
                    selectionController.transformImage(x1, y1, x2, y2, x3, y3)
                    callback?.onDataChanged()
                    return true
                }
                PointArea.SelectedImage -> {
                    selectionController.moveImage(x1, y1, x2, y2, x3, y3)
                    callback?.onDataChanged()
                    return true
                }
                PointArea.None -> {
                    return false
                }
            }
        }

        /**
         * With a selection, a tap on empty space removes it, which drops or swaps the image
         * through onImageCleared. Without a selection, a tap selects the image under the finger.
         */
        override fun onTap(event: MotionEvent): Boolean {
            val result =
                if (selectionController.hasImage()) {
                    when (hitTest(event.x, event.y)) {
                        PointArea.DeleteButton -> {
                            callback?.onDeleteRequested()
                            true
                        }
                        PointArea.EditSizeButton -> false
                        PointArea.SelectedImage -> false
                        PointArea.None -> {
                            selectionController.removeImage()
                            false
                        }
                    }
                } else {
                    onTapUpItem(event)
                }
            // State resets after every tap, whatever the result.
            resetState()
            return result
        }

        override fun onRelease(event: MotionEvent) {
            resetState()
        }

        override fun onDown(event: MotionEvent): Boolean {
            val area = hitTest(event.x, event.y)
            // A press outside the selection ends editing and is left to the RecyclerView.
            if (area == PointArea.None) {
                selectionController.removeImage()
                return false
            }
            pointArea = area
            return true
        }

        override fun onLongPress(event: MotionEvent) {
            // do nothing.
        }
    }

    /**
     * 固定布局模式手势
     */
    private inner class FixedLayoutGestureListener : GestureHelper.GestureListener {
        override fun onDrag(
            e: MotionEvent,
            x1: Float,
            y1: Float,
            x2: Float,
            y2: Float,
            x3: Float,
            y3: Float,
        ): Boolean {
            if (!selectionController.hasImage()) return false

            when (pointArea) {
                PointArea.DeleteButton -> return false
                PointArea.EditSizeButton -> return false
                PointArea.SelectedImage -> {
                    selectionController.moveImage(x1, y1, x2, y2, x3, y3)
                    callback?.onDataChanged()
                    return true
                }
                PointArea.None -> return false
            }
        }

        override fun onTap(event: MotionEvent): Boolean {
            return false
        }

        override fun onRelease(event: MotionEvent) {
            resetState()
            // In this mode, lifting the finger always ends the edit; the swap itself runs in
            // onImageCleared through confirmSwap.
            selectionController.removeImage() // 交换图片
        }

        override fun onDown(event: MotionEvent): Boolean {
            val area = hitTest(event.x, event.y)
            if (area == PointArea.None) {
                selectionController.removeImage()
                return false
            }
            pointArea = area
            return true
        }

        override fun onLongPress(event: MotionEvent) {
            // A long press selects the image and sets pointArea at once, so the drag that follows
            // moves the image without a new press.
            if (onTapUpItem(event)) {
                pointArea = hitTest(event.x, event.y)
            }
        }
    }

    /**
     * 选中点击位置的图片并进入编辑
     */
    private fun onTapUpItem(event: MotionEvent): Boolean {
        val itemView = findChildViewUnder(event.x, event.y)
        var handled = false

        if (itemView != null) {
            val location = IntArray(2)
            itemView.getLocationOnScreen(location)

            // 转换为相对于 ItemView 的坐标
            val relativeX = event.rawX - location[0]
            val relativeY = event.rawY - location[1]

            // 获取 pageView
            val pageView = itemView.findViewById<AssemblePageView>(R.id.pageView)
            if (pageView != null) {
                val pageViewBounds = Rect()
                pageView.getHitRect(pageViewBounds)

                if (pageViewBounds.contains(relativeX.toInt(), relativeY.toInt())) {
                    // 计算点是否击中图片
                    // imagePosition 是被点击页面在列表中的位置
                    val imagePosition = getChildAdapterPosition(itemView)
                    val pageData = pageData.pages
                    if (imagePosition !in pageData.indices) {
                        Log.w(TAG, "[onTapUpItem]itemPosition index error: Index=$imagePosition, Size=${pageData.size}")
                        return false
                    }
                    val pageRelativeX = relativeX - pageViewBounds.left
                    val pageRelativeY = relativeY - pageViewBounds.top
                    val imageIndexInList =
                        findImageIndexAt(pageRelativeX, pageRelativeY, pageView.width, pageView.height, pageData[imagePosition].images)

                    if (imageIndexInList != null) {
                        if (imageIndexInList !in pageData[imagePosition].images.indices) {
                            Log.w(TAG, "[onTapUpItem]imageIndexInPage index error: Index=$imageIndexInList, Size=${pageData[imagePosition].images.size}")
                            return false
                        }
                        val imageData = pageData[imagePosition].images[imageIndexInList]
                        // If the decode fails, nothing is selected and the tap is not handled.
                        val bitmap = BitmapLoader.decodeFile(imageData.info.path)
                        if (bitmap == null) {
                            Log.w(TAG, "[onTapUpItem]decode select image failed.")
                            return false
                        }
                        // preConcat applies the page-to-page-view mapping first and then the
                        // page-view-to-this-view offset. The result matches the frame
                        // drawSelection and hitTest use.
                        val pageSizeTransMatrix = TransformUtils.getPageSizeTransformedMatrix(PhysicsPaper.A4.sizeOf(300), imageData.matrix, Size(pageView.width, pageView.height))
                        val viewRelativeMatrix = TransformUtils.getViewRelativeMatrix(pageView, this)
                        viewRelativeMatrix.preConcat(pageSizeTransMatrix)

                        val selectImageData =
                            EditImageData(
                                imageInfo = imageData.info,
                                matrix = viewRelativeMatrix,
                                bitmap = bitmap,
                                pageIndex = imagePosition,
                                imageIndex = imageIndexInList,
                            )
                        selectionController.setImageData(selectImageData)
                        adapter.selectImage(imagePosition, imageIndexInList)
                        handled = true
                    }
                }
            }
        }
        return handled
    }

    /**
     * 图片选择编辑回调
     */
    private inner class ImageListener : AssembleImageEditor.EditCallback {
        override fun onImageSet(imageData: EditImageData) {
            selectImage(imageData)
        }

        override fun onImageTransformed(imageData: EditImageData) {
            selectImage(imageData)
        }

        override fun onImageCleared(imageData: EditImageData) {
            when (editMode) {
                EditMode.Free -> dropImageOnPage()
                EditMode.FixedLayout -> confirmSwap()
            }
        }

        override fun onImageMoved(imageData: EditImageData) {
            selectImage(imageData)
            autoScroll(imageData)
            // Only fixed layout mode tracks a swap target while moving.
            when (editMode) {
                EditMode.Free -> Unit
                EditMode.FixedLayout -> refreshTargetBox()
            }
        }
    }

    /**
     * onDataChanged fires on every move or resize step. onDataMoved and onImageDeleted fire once
     * the page data has been replaced.
     */
    interface Callback {
        /**
         * 请求删除选中的图片
         */
        fun onDeleteRequested()

        /**
         * 图片数据已更改
         */
        fun onDataChanged()

        /**
         * 图片已删除
         *
         * @param deleteInfo 删除的图片信息
         */
        fun onImageDeleted(deleteInfo: DeleteInfo, afterDeletedData: DeletedData)

        /**
         * 图片已移动
         */
        fun onDataMoved(data: DeletedData)
    }

    companion object {
        const val TAG = "AssembleImagesView"
    }
}
