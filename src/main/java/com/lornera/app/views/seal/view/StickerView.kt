/*
 * Overlays seal stickers on an image area inset from the view edges by X and Y padding, and keeps
 * each sticker paired with a Seal record in one ordered list that is drawn and hit-tested. Touch
 * points are mapped back through the inverse of the image matrix. ACTION_DOWN then picks a sticker
 * and a mode (delete, rotate or move), ACTION_MOVE drags or rotates and scales the selected
 * sticker, and ACTION_UP or CANCEL rebuilds its Seal and reports it to the listener. Seals store
 * the sticker center as a fraction of the padded image size, so a seal restored at another view
 * size can be re-placed.
 */
package com.lornera.app.views.seal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.RectUtil
import com.lornera.lib_database.doc.bean.Seal
import java.util.LinkedList

/**
 * 电子印章模块：支持在图片上叠加印章贴纸
 *
 */
class StickerView : View {
    /**
     * onDraw concatenates this matrix onto the canvas and onTouchEvent inverts it to map touches.
     * With null, neither happens, so view and image coordinates are the same.
     */
    fun setMatrix(matrix: Matrix?) {
        mImageViewMatrix = matrix
        invalidate()
    }

    /**
     * 当前模式
     */
    private var mCurrentStatus = 0

    /**
     * It is also handed to each StickerItem built by the path-and-bitmap addBitImage.
     */
    private var mImageViewMatrix: Matrix? = null

    /**
     * These hold the last touch point in image coordinates. Each MOVE step takes its delta from
     * this point and then advances it, so deltas are step by step, not measured from where the
     * gesture began.
     */
    private var oldx = 0f
    private var oldy = 0f

    //背景矩阵下方多出来的像素一半

    private var mImageContentPaddingX = 0f
    /**
     * Both paddings are the inset of the image from each view edge, so the image width is width
     * minus twice the X padding. For example, 1080 with padding 40 gives 1000.
     */
    private var mImageContentPaddingY = 0f

    private val rectPaint = Paint()

    /**
     * add is sent from the path-and-bitmap addBitImage, update from updateSeal when a gesture
     * ends, and delete from a tap on a delete rect. Restoring a Seal, clear and deleteItem send
     * nothing.
     */
    private var mStickerChangeListener: OnStickerChangeListener? = null

    /**
     * seal is a var because updateSeal swaps in a fresh Seal after each move or rotate, while the
     * StickerItem stays the same.
     */
    data class StickerBean(val stickerItem: StickerItem, var seal: Seal)

    interface OnStickerChangeListener {
        fun add(seal: Seal, sealType: String)

        fun update(old: Seal, newSeal: Seal, sealType: String)

        fun delete(seal: Seal, sealType: String)
    }

    fun setOnStickerChangeListener(listener: OnStickerChangeListener) {
        mStickerChangeListener = listener
    }

    /**
     * This is the selected sticker. Every selection here first clears the old item's help-tool
     * flag, and move and rotate gestures act only on this item.
     */
    @Volatile
    private var currentItem: StickerBean? = null
    /**
     * Stickers are drawn in list order, so later entries paint on top. ACTION_DOWN scans the whole
     * list without stopping, so where stickers overlap, the last match wins.
     */
    private val bank: LinkedList<StickerBean> = LinkedList<StickerBean>()


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }


    private fun init() {
        // 初始状态为空闲
        mCurrentStatus = STATUS_IDLE
        rectPaint.color = Color.RED
        rectPaint.alpha = 100
    }

    /**
     * 设置图片padding
     */
    fun setImgPadding(paddingX: Float, paddingY: Float) {
        mImageContentPaddingX = paddingX
        mImageContentPaddingY = paddingY
    }

    /**
     * Shifts the rect by the padding so its origin is the image's top-left, then divides its
     * center by the padded size. For a 1080x1920 view with padding 40x60, a center at (540, 960)
     * gives (500/1000, 900/1800) = (0.5, 0.5). A rect that does not touch the image at all gets
     * SEAL_PERCENT_DEF for both values.
     */
    private fun getStickerItemRelative(itemRectF: RectF): Pair<Float, Float> {
        val imagePx: Float
        val imagePy: Float
        val imageRect = getImageRectF()
        if (RectF.intersects(imageRect, itemRectF)) {
            val drawImgRectf = RectF(
                itemRectF.left - mImageContentPaddingX,
                itemRectF.top - mImageContentPaddingY,
                itemRectF.right - mImageContentPaddingX,
                itemRectF.bottom - mImageContentPaddingY
            )
            val itemCenterX = drawImgRectf.centerX()
            val itemCenterY = drawImgRectf.centerY()
            // The doubled padding is cut to Int, so a padding of 40.6 takes 81 off the width, not
            // 81.2.
            val imageRealWidth = width - (mImageContentPaddingX * 2).toInt()
            val imageRealHeight = height - (mImageContentPaddingY * 2).toInt()
            imagePx = itemCenterX / imageRealWidth
            imagePy = itemCenterY / imageRealHeight
        } else {
            // 未设置
            imagePx = SEAL_PERCENT_DEF
            imagePy = SEAL_PERCENT_DEF
        }
        return Pair(imagePx, imagePy)
    }

    private fun getImageRectF(): RectF {
        return RectF(
            mImageContentPaddingX,
            mImageContentPaddingY,
            width.toFloat() - mImageContentPaddingX,
            height.toFloat() - mImageContentPaddingY
        )
    }

    /**
     * Saves the bitmap as a PNG at a new path and records the rect, angle, scale and image size at
     * that moment. addBitImage(Seal) later rescales against the stored w and h. If there is no
     * bitmap or the save fails, the Seal is returned with only its defaults, and the caller still
     * stores and reports it.
     */
    private fun genSeal(sticker: StickerItem, sealDbId: String): Seal {
        val newSeal = Seal()
        val newPath = NameUtils.getSealPathName()
        val isSave = sticker.bitmap?.let {
            ImageUtils.save(it, newPath, Bitmap.CompressFormat.PNG, 100)
        } ?: false

        if (isSave) {
            // 获取百分比
            val imageRelativePair = getStickerItemRelative(sticker.dstRect)

            newSeal.path = newPath
            newSeal.rect.add(sticker.dstRect.left)
            newSeal.rect.add(sticker.dstRect.top)
            newSeal.rect.add(sticker.dstRect.right)
            newSeal.rect.add(sticker.dstRect.bottom)
            newSeal.rotate = sticker.rotateAngle
            newSeal.sealbtw = sticker.bitmap.width
            newSeal.sealbth = sticker.bitmap.height
            val imageRealWidth = width - (mImageContentPaddingX * 2).toInt()
            val imageRealHeight = height - (mImageContentPaddingY * 2).toInt()
            newSeal.w = imageRealWidth
            newSeal.h = imageRealHeight
            newSeal.sealDbId = sealDbId
            newSeal.sizeScale = sticker.sizeScale
            newSeal.percentCenterX = imageRelativePair.first
            newSeal.percentCenterY = imageRelativePair.second
        }
        return newSeal
    }

    /**
     * Turns the touch point by the negative of the sticker angle about the helpBox center. The
     * unrotated helpBox can then be tested as if it were rotated like the sticker on screen. The
     * point is cut to whole pixels first.
     */
    private fun detectInItemContent(item: StickerItem, x: Float, y: Float): Boolean {
        //判断触摸点是否在贴纸范围中
        val point = Point(x.toInt(), y.toInt())
        RectUtil.rotatePoint(
            point,
            item.helpBox.centerX(),
            item.helpBox.centerY(),
            -item.rotateAngle
        )
        return item.helpBox.contains(point.x.toFloat(), point.y.toFloat())
    }

    //加入新的图片
    fun addBitImage(addPath: String, addBit: Bitmap, sealType: String, rotate: Float, sizeScale: Float, px: Float, py: Float, sealDbId: String) {
        // StickerItem places itself from px, py, rotate and sizeScale, using this view, the matrix
        // and the padding. The new sticker becomes current, and its Seal is made and reported.
        val sticker = StickerItem(context).apply {
            init(addPath, addBit, sealType, rotate, sizeScale, px, py, this@StickerView, mImageViewMatrix, mImageContentPaddingX, mImageContentPaddingY)
        }

        currentItem?.stickerItem?.isDrawHelpTool = false
        val newSeal = genSeal(sticker, sealDbId)
        val bean = StickerBean(sticker, newSeal)
        currentItem = bean
        bank.add(bean)
        mStickerChangeListener?.add(newSeal, sealType)
        invalidate()
    }

    /**
     * Restores a saved seal. It does not report it to the listener and does not make it current.
     * If the bitmap at seal.path cannot be loaded, it returns and adds nothing.
     */
    fun addBitImage(seal: Seal, sealType: String) {
        val addBit = ImageUtils.getBitmap(seal.path) ?: return
        val sticker = StickerItem(context)

        // Bounding Rect
        val srcBound = RectF(seal.rect[0], seal.rect[1], seal.rect[2], seal.rect[3])
        val imagePaddedWidth = width.toFloat() - mImageContentPaddingX * 2
        val imagePaddedHeight = height.toFloat() - mImageContentPaddingY * 2
        // 按当前图片区域换算印章宽高
        val scaledX = srcBound.width() * imagePaddedWidth / seal.w
        val scaledY = srcBound.height() * imagePaddedHeight / seal.h

        var scaledLeft: Float
        var scaledTop: Float
        var scaledRight: Float
        var scaledBottom: Float
        // 右下角偏移量
        val offsetWidth = imagePaddedWidth * 0.11513158f
        val offsetHeight = imagePaddedHeight * 0.072916664f

        // The center is the fraction times the padded size, plus the padding. With 0.5, a padded
        // width of 1000, padding 40 and a scaled width of 100, this gives left 490 and right 590.
        val imageRectF = if (seal.percentCenterX != SEAL_PERCENT_DEF
            && seal.percentCenterY != SEAL_PERCENT_DEF) {
            // 按百分比中心点定位
            val currentCenterX = seal.percentCenterX * imagePaddedWidth
            val currentCenterY = seal.percentCenterY * imagePaddedHeight
            scaledLeft = currentCenterX - scaledX / 2 + mImageContentPaddingX
            scaledRight = currentCenterX + scaledX / 2 + mImageContentPaddingX
            scaledTop = currentCenterY - scaledY / 2 + mImageContentPaddingY
            scaledBottom = currentCenterY + scaledY / 2 + mImageContentPaddingY
            RectF(scaledLeft, scaledTop, scaledRight, scaledBottom)
        } else {
            // 未设置位置时放在右下角
            scaledLeft = width - mImageContentPaddingX - offsetWidth - scaledX
            scaledRight = width - mImageContentPaddingX - offsetWidth
            scaledTop = height - mImageContentPaddingY - offsetHeight - scaledY
            scaledBottom = height - mImageContentPaddingY - offsetHeight
            RectF(scaledLeft, scaledTop, scaledRight, scaledBottom)
        }

        sticker.init(seal.path, addBit, sealType, imageRectF, seal.rotate, seal.sizeScale)
        // Only the old selection's help tool is hidden. The restored sticker is added without
        // becoming currentItem.
        currentItem?.stickerItem?.isDrawHelpTool = false
        val bean = StickerBean(sticker, seal)
        bank.add(bean)
        invalidate()
    }

    /**
     * Builds a new Seal from the sticker's current dstRect, angle and scale, keeping the old path
     * and sealDbId. The bitmap is not saved again. The listener gets the old and new seals before
     * the bean is changed to hold the new one.
     */
    private fun updateSeal(sticker: StickerBean) {
        val oldSeal = sticker.seal
        val newSeal = Seal()
        val item = sticker.stickerItem
        // 获取百分比
        val imageRelativePair = getStickerItemRelative(item.dstRect)
        newSeal.path = oldSeal.path
        newSeal.rect.add(item.dstRect.left)
        newSeal.rect.add(item.dstRect.top)
        newSeal.rect.add(item.dstRect.right)
        newSeal.rect.add(item.dstRect.bottom)
        newSeal.rotate = item.rotateAngle
        newSeal.sealbtw = item.bitmap.width
        newSeal.sealbth = item.bitmap.height
        val imageRealWidth = width - (mImageContentPaddingX * 2).toInt()
        val imageRealHeight = height - (mImageContentPaddingY * 2).toInt()
        newSeal.w = imageRealWidth
        newSeal.h = imageRealHeight
        newSeal.sealDbId = oldSeal.sealDbId
        newSeal.sizeScale = item.sizeScale
        newSeal.percentCenterX = imageRelativePair.first
        newSeal.percentCenterY = imageRelativePair.second
        mStickerChangeListener?.update(oldSeal, newSeal, item.sealType)
        sticker.seal = newSeal
    }

    /**
     * Drops all stickers without sending delete and without resetting currentItem.
     */
    fun clear() {
        bank.clear()
        invalidate()
    }

    /**
     * id is a list index. An index out of range makes LinkedList.removeAt throw. Nothing is
     * reported to the listener.
     */
    fun deleteItem(id: Int) {
        bank.removeAt(id)
        invalidate()
    }

    /**
     * This returns the live list, not a copy, so a caller's edits change what is drawn and
     * hit-tested.
     */
    fun getBank(): LinkedList<StickerBean> {
        return bank
    }

    /**
     * After the concat, stickers draw in image coordinates. Each one also gets offsetMatrixImpact
     * with the same matrix before it draws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mImageViewMatrix?.let {
            canvas.concat(it)
        }
        //处理要绘制的图片
        for (stickerBean in bank) {
            val temp = stickerBean.stickerItem
            mImageViewMatrix?.let {
                temp.offsetMatrixImpact(it)
            }
            //每张图片具体绘制
            temp.draw(canvas)
        }
    }

    /**
     * This matrix is reused for every touch event and is overwritten by invert each time.
     */
    private val mInvertMatrix = Matrix()

    // 点坐标变换
    private fun mapPoint(x: Float, y: Float, mat: Matrix): FloatArray {
        // mapPoints writes into this new array, so the caller's x and y stay as they are until
        // reassigned.
        val srcPointArr = floatArrayOf(x, y)
        mat.mapPoints(srcPointArr)
        return srcPointArr
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // handled starts from what super returns and becomes true only when a rotate rect or
        // sticker body is hit, or on any MOVE.
        var handled = super.onTouchEvent(event)
        val action = event.action
        var x = event.x
        var y = event.y
        mImageViewMatrix?.let { imageViewMatrix ->
            imageViewMatrix.invert(mInvertMatrix)
            // view坐标转换为图片坐标
            val mapped = mapPoint(x, y, mInvertMatrix)
            x = mapped[0]
            y = mapped[1]
        }
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                //逐个判断是否点中图片
                var currentSticker: StickerBean? = null
                for (stickerBean in bank) {
                    val sticker = stickerBean.stickerItem
                    // For each sticker, delete is checked first, then rotate, then the body. A
                    // delete hit does not set handled. With no other match, the event returns
                    // false and the rest of the gesture may not arrive, but the deletion below
                    // still runs.
                    if (sticker.detectDeleteRect.contains(x, y)) {
                        //动作为删除
                        mCurrentStatus = STATUS_DELETE
                        currentSticker = stickerBean
                    } else if (sticker.detectRotateRect.contains(x, y)) {
                        //旋转
                        currentItem?.stickerItem?.isDrawHelpTool = false
                        currentItem = stickerBean
                        currentItem?.stickerItem?.isDrawHelpTool = true
                        mCurrentStatus = STATUS_ROTATE
                        oldx = x
                        oldy = y
                        invalidate()
                        handled = true
                    } else if (detectInItemContent(sticker, x, y)) {
                        currentItem?.stickerItem?.isDrawHelpTool = false
                        currentItem = stickerBean
                        currentItem?.stickerItem?.isDrawHelpTool = true
                        mCurrentStatus = STATUS_MOVE
                        oldx = x
                        oldy = y
                        invalidate()
                        handled = true
                    }
                }
                // 未点中任何印章时，取消之前选中印章的选中状态
                if (!handled) {
                    if (currentItem?.stickerItem != null && mCurrentStatus == STATUS_IDLE) {
                        currentItem?.stickerItem?.isDrawHelpTool = false
                        currentItem = null
                        invalidate()
                    } else {
                        // 让其父布局不拦截改印章事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    //如果点中了图片，让父层的布局不拦截点击事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // The removal waits until after the scan, so the list is not changed while it is
                // being iterated.
                if (currentSticker != null && mCurrentStatus == STATUS_DELETE) {
                    bank.remove(currentSticker)
                    val seal = currentSticker.seal
                    mStickerChangeListener?.delete(seal, currentSticker.stickerItem.sealType)
                    //动作为删除，重绘界面
                    mCurrentStatus = STATUS_IDLE
                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // MOVE has no effect unless DOWN set move or rotate status.
                if (mCurrentStatus == STATUS_MOVE) {
                    val dx = x - oldx
                    val dy = y - oldy
                    currentItem?.run {
                        this.stickerItem.updatePos(dx, dy)
                        invalidate()
                    }
                    oldx = x
                    oldy = y
                } else if (mCurrentStatus == STATUS_ROTATE) {
                    val oldEventX = oldx
                    val oldEventY = oldy
                    val newEventX = x
                    val newEventY = y
                    val dx = newEventX - oldEventX
                    val dy = newEventY - oldEventY
                    currentItem?.run {
                        // The previous point and this step's delta are passed so StickerItem can
                        // work out angle and scale changes around the sticker.
                        this.stickerItem.updateRotateAndScale(oldEventX, oldEventY, dx, dy)
                        invalidate()
                    }
                    oldx = x
                    oldy = y
                }
                // Every MOVE is claimed, whatever the status.
                handled = true
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // magnet runs before updateSeal, so the stored Seal gets the angle after snapping.
                if (mCurrentStatus == STATUS_ROTATE) {
                    // 控制图标旋转后磁力吸附
                    currentItem?.let { item ->
                        item.stickerItem.magnet()
                        // 更新当前印章
                        updateSeal(item)
                        invalidate()
                    }
                }
                // No invalidate is needed here, because each MOVE has already redrawn.
                if (mCurrentStatus == STATUS_MOVE) {
                    // 移动后更新印章位置
                    currentItem?.let { item ->
                        updateSeal(item)
                    }
                }
                // Gives intercept control back to the parent, which ACTION_DOWN took on a hit.
                parent.requestDisallowInterceptTouchEvent(false)
                handled = false
                //动作结束
                mCurrentStatus = STATUS_IDLE
            }
        }
        return handled
    }

    companion object {
        /**
         * Marks a seal with no position. addBitImage(Seal) tests for it by exact equality and then
         * uses the bottom-right default.
         */
        const val SEAL_PERCENT_DEF = Float.MAX_VALUE
        /**
         * Modes for a single gesture. DOWN sets one, and UP or CANCEL always resets it to idle.
         */
        private const val STATUS_IDLE = 0
        private const val STATUS_MOVE = 1
        private const val STATUS_DELETE = 2
        private const val STATUS_ROTATE = 3
    }

}
