/*
 * Keeps a list of text labels drawn over an image and lets the user select, move, rotate, stretch,
 * delete and retext them by touch, with undo and redo. Touch points are mapped through the inverse
 * of the matrix given to setMatrix, so hit tests and drag deltas use the same space that onDraw
 * draws the labels in after it concatenates that matrix. Each edit passed to record appends an
 * ActionRecord to mNext. revoke moves the last record to mPre and reverses it on mBank, and redo
 * replays it. Text and colour edits replace an item with a changed copy instead of changing it in
 * place, so a record can hold both the old and the new item. getLabelList and addTextLabels
 * convert between items and stored Label objects, removing and then re-adding the image content
 * padding.
 */
package com.lornera.app.views.doodle.view.textLabel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lornera.app.views.dialog.TextLabelEditDialog
import com.lornera.app.views.dialog.manager.TextLabelEditDialogManager
import com.lornera.app.views.views.StickerZoomImageView
import com.lornera.common.utils.RectUtil
import com.lornera.lib_database.doc.bean.Label
import com.lornera.lib_database.doc.enumeration.BrushEnum
import java.util.LinkedList
import kotlin.math.abs

class TextLabelView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(mContext, attrs, defStyleAttr) {
    /**
     * Holds one of the STATUS_ constants. It is set on ACTION_DOWN, picks the branch for
     * ACTION_MOVE, and is reset to STATUS_IDLE on up or cancel.
     */
    private var mCurrentStatus = STATUS_IDLE

    /**
     * oldx and oldy hold the previous mapped touch point, so each move event applies only the
     * delta since the last event.
     */
    private var oldx = 0f
    private var oldy = 0f
    /**
     * downX and downY hold the point where a move gesture started. On release they are used to
     * tell a tap from a drag.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set on ACTION_DOWN when the touched item was already selected. Only then does a tap open the
     * text editor.
     */
    private var isSameItem = false

    @Volatile
    private var mCurrentItem: TextLabelItem? = null
    /**
     * A reused scratch point for hit testing. Its integer fields drop the fraction from the float
     * touch coordinates.
     */
    private val mPoint = Point()
    private val mInvertMatrix = Matrix()
    private var mOnChangeListener: OnChangeListener? = null
    /**
     * The labels in drawing order. Later entries are drawn on top, and items that are added or
     * replaced go to the end.
     */
    private val mBank: LinkedList<TextLabelItem> = LinkedList()
    private var mImageViewMatrix: Matrix? = null
    /**
     * Records moved here by revoke, ready for redo. record clears it.
     */
    private val mPre: LinkedList<ActionRecord> = LinkedList()
    /**
     * Records that revoke can undo. The most recent one is last.
     */
    private val mNext: LinkedList<ActionRecord> = LinkedList()
    /**
     * The image content offset. It is added to restored translations in addTextLabels and passed
     * to new items in addTextLabel.
     */
    private var mImageContentPaddingX = 0f
    private var mImageContentPaddingY: Float = 0f
    private var isShowLabel: Boolean = true

    fun setOnActionUpdateListener(listener:OnChangeListener){
        mOnChangeListener = listener
    }
    companion object {
        private const val STATUS_IDLE = 0
        private const val STATUS_MOVE = 1
        private const val STATUS_DELETE = 2
        private const val STATUS_ROTATE = 3
        private const val STATUS_LEFT_ADJUST = 4
        private const val STATUS_RIGHT_ADJUST = 5
    }

    /**
     * Builds an independent copy of target. Copying the nine matrix values into a new Matrix means
     * later transforms of the copy leave target unchanged. Turning off target's help tool first
     * keeps only the copy shown as selected once target is replaced.
     */
    private fun copyItem(target: TextLabelItem): TextLabelItem {
        val item = TextLabelItem(context, width, height, TextBean(target.mTextBean.text, target.mTextBean.color))
        target.drawHelpTool = false
        val srcMatrix = FloatArray(9)
        target.mMatrix.getValues(srcMatrix)
        item.init(target.mTextSize,
                RectF(target.mTextContentRect.left,
                        target.mTextContentRect.top,
                        target.mTextContentRect.right,
                        target.mTextContentRect.bottom),
                Matrix().also{ it.setValues(srcMatrix)},
                target.mRotateAngle,
                target.mTextSizeScale,
                target.mItemScale,target.mMaxCharWidth,true)
        return item
    }

    /**
     * Rotates the touch point by the negative of the item's angle about the help box centre. This
     * turns the test into a plain axis-aligned contains check. For example, for a box rotated 90°,
     * a point above the centre maps to one beside it, and that point is then tested against the
     * unrotated box.
     */
    private fun detectInItemContent(item: TextLabelItem, x: Float, y: Float): Boolean {
        mPoint[x.toInt()] = y.toInt()
        RectUtil.rotatePoint(mPoint, item.mHelpBoxPosRect.centerX(), item.mHelpBoxPosRect.centerY(), -item.mRotateAngle)
        return item.mHelpBoxPosRect.contains(mPoint.x.toFloat(), mPoint.y.toFloat())
    }

    /**
     * Shows or hides the labels and redraws. Only onDraw reads this flag.
     */
    fun isShowLabel(b: Boolean) {
        isShowLabel = b
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Concatenating the image matrix makes the labels zoom and pan together with the image.
        mImageViewMatrix?.let {
            canvas.concat(it)
        }
        if (isShowLabel){
            val iterator: Iterator<TextLabelItem> = mBank.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Each item is given the current image matrix on every frame before it draws.
                mImageViewMatrix?.let { item.offsetMatrixImpact(it) }
                item.draw(canvas)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent):Boolean {
        var handle = super.onTouchEvent(event)
        val iterator: Iterator<TextLabelItem>
        var tmpGroup: TextLabelItem?
        val action = event.action
        var x = event.x
        var y = event.y
        // Maps the screen touch point back into label space with the inverse of the image matrix,
        // so the detect rects and deltas below match what is drawn.
        mImageViewMatrix?.let {
            it.invert(mInvertMatrix)
            val mapped = mapPoint(x,y,mInvertMatrix)
            x = mapped[0]
            y = mapped[1]
        }
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                var delTmpGroup: TextLabelItem? = null
                iterator = mBank.iterator()
                // The loop visits every item without breaking. When several items match, the last
                // one in mBank, which is drawn on top, ends up selected. A later rotate, drag or
                // content hit overwrites a delete status set by an earlier item.
                while (iterator.hasNext()) {
                    tmpGroup = iterator.next()
                    // A delete hit does not set handle. The deletion itself waits until the loop
                    // ends, so the item is not removed from mBank while the list is being
                    // iterated.
                    if (tmpGroup.detectDeleteRect.contains(x, y)) {
                        mCurrentStatus = STATUS_DELETE
                        delTmpGroup = tmpGroup
                        continue
                    }
                    if (tmpGroup.detectRotateRect.contains(x, y)) {

                        mCurrentItem?.drawHelpTool = false
                        mCurrentItem = tmpGroup
                        mCurrentItem?.drawHelpTool = true
                        mCurrentStatus = STATUS_ROTATE
                        oldx = x
                        oldy = y
                        invalidate()
                        handle = true
                        continue
                    }

                    if (tmpGroup.detectLeftDragRect.contains(x, y)) {
                        mCurrentItem?.drawHelpTool = false
                        mCurrentItem = tmpGroup
                        mCurrentItem?.drawHelpTool = true
                        mCurrentStatus = STATUS_LEFT_ADJUST
                        oldx = x
                        oldy = y
                        invalidate()
                        handle = true
                        continue
                    }

                    if (tmpGroup.detectRightDragRect.contains(x, y)) {
                        mCurrentItem?.drawHelpTool = false
                        mCurrentItem = tmpGroup
                        mCurrentItem?.drawHelpTool = true
                        mCurrentStatus = STATUS_RIGHT_ADJUST
                        oldx = x
                        oldy = y
                        invalidate()
                        handle = true
                        continue
                    }

                    if (detectInItemContent(tmpGroup,x,y)) {
                        if (mCurrentItem == tmpGroup){
                            isSameItem = true
                        }else{
                            isSameItem = false
                            mCurrentItem?.drawHelpTool = false
                            mCurrentItem = tmpGroup
                            mCurrentItem?.drawHelpTool = true
                        }

                        mCurrentStatus = STATUS_MOVE
                        oldx = x
                        oldy = y
                        downX = x
                        downY = y
                        invalidate()
                        handle = true
                    }

                }
                // A touch that hits nothing clears the selection, but only if no status was set
                // during the loop.
                if (!handle) {
                    if (mCurrentItem != null && mCurrentStatus == STATUS_IDLE) {
                        mCurrentItem?.drawHelpTool = false
                        mCurrentItem = null
                        invalidate()
                    }
                }
                // The deletion goes ahead only if no later item in the loop replaced
                // STATUS_DELETE. The record lets revoke put the item back.
                if (delTmpGroup != null && mCurrentStatus == STATUS_DELETE) {
                    mCurrentItem = null
                    mBank.remove(delTmpGroup)
                    record(ActionRecord(ActionType.DELETE,delTmpGroup))
                    mCurrentStatus = STATUS_IDLE
                    invalidate()
                    mOnChangeListener?.onChange()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Each branch applies the delta since the previous event and then stores the new
                // point as the base for the next one.
                when (mCurrentStatus) {
                    STATUS_MOVE -> {
                        val dx = x - oldx
                        val dy = y - oldy
                        if (mCurrentItem != null) {
                            mCurrentItem?.updatePos(dx, dy)
                            invalidate()
                        }
                        oldx = x
                        oldy = y
                    }
                    STATUS_ROTATE -> {
                        val dx = x - oldx
                        val dy = y - oldy
                        if (mCurrentItem != null) {
                            mCurrentItem?.updateRotateAndScale(dx, dy)
                            invalidate()
                        }
                        oldx = x
                        oldy = y
                    }
                    STATUS_LEFT_ADJUST -> {
                        val dx = x - oldx
                        val dy = y - oldy
                        if (mCurrentItem != null) {
                            // when the item is turned upside down, the visual left edge is the item's right edge
                            if ((mCurrentItem!!.mRotateAngle + 360) % 360 >= 270 || (mCurrentItem!!.mRotateAngle + 360) % 360 <= 90) {
                                mCurrentItem?.dragLeftEdge(dx, dy)
                            } else {
                                mCurrentItem?.dragRightEdge(dx, dy)
                            }
                            invalidate()
                        }

                        oldx = x
                        oldy = y
                    }
                    STATUS_RIGHT_ADJUST -> {
                        val dx = x - oldx
                        val dy = y - oldy
                        if (mCurrentItem != null) {
                            // when the item is turned upside down, the visual right edge is the item's left edge
                            if ((mCurrentItem!!.mRotateAngle + 360) % 360 >= 270 || (mCurrentItem!!.mRotateAngle + 360) % 360 <= 90) {
                                mCurrentItem?.dragRightEdge(dx, dy)
                            } else {
                                mCurrentItem?.dragLeftEdge(dx, dy)
                            }
                            invalidate()
                        }

                        oldx = x
                        oldy = y
                    }
                }
                // Move events are always reported as handled, so the gesture stays with this view.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mCurrentStatus == STATUS_MOVE){
                    // A tap means the finger moved less than 5 units in label space on each axis
                    // between down and up.
                    if (abs(downX - x) < 5 && abs(downY - y) < 5 && isSameItem){
                        // a tap on the already selected item opens the text editor
                        showDialog(mCurrentItem!!.mTextBean.text){
                            updateText(it)
                        }
                    }
                }
                // Up and cancel always return false, whatever status the gesture had.
                mCurrentStatus = STATUS_IDLE
                handle = false
            }
            else -> {
            }
        }
        return handle
    }

    /**
     * Does nothing when there is no selection or the text has not changed. Otherwise it swaps the
     * selected item for an edited copy and records both items, so revoke can restore the old one.
     */
    private fun updateText(text: String) {
        mCurrentItem?.let { item ->
            if (text != item.mTextBean.text){
                val new = copyItem(item)
                mCurrentItem = new
                new.updateTextContent(text)
                mBank.remove(item)
                mBank.add(new)
                record(ActionRecord(ActionType.UPDATE,item,new))
                invalidate()
                mOnChangeListener?.onChange()
            }
        }
    }
    /**
     * Records a new undoable action; any undone actions can no longer be redone.
     */
    private fun record(action: ActionRecord) {
        // Appending to mNext makes this action the next one that revoke will undo.
        mNext.add(action)
        mPre.clear()
    }
    private fun mapPoint(x:Float,y:Float,matrix: Matrix):FloatArray{
        return floatArrayOf(x,y).also {
            matrix.mapPoints(it)
        }
    }
    /**
     * The new item gets the current image matrix and content padding. It becomes the selection and
     * is recorded as ADD. setImgPadding should therefore be called before this.
     */
    fun addTextLabel(textBean: TextBean) {

        val item = TextLabelItem(context, width, height, textBean)
        item.init(mImageViewMatrix, mImageContentPaddingX, mImageContentPaddingY)
        mCurrentItem?.drawHelpTool = false
        mCurrentItem = item
        mBank.add(item)
        record(ActionRecord(ActionType.ADD,item))
        invalidate()
        mOnChangeListener?.onChange()
    }

    fun copyTextLabel() {
        // Copies the selection, or the top item if nothing is selected. mBank.last throws when the
        // list is empty.
        val new = copyItem(mCurrentItem?:mBank.last)
        mBank.add(new)
        record(ActionRecord(ActionType.ADD,new))
        mCurrentItem = new
        invalidate()
        mOnChangeListener?.onChange()
    }

    /**
     * Removes by list index. It writes no record and does not notify the listener, so revoke
     * cannot bring the item back.
     */
    fun deleteItem(id: Int) {
        mBank.removeAt(id)
        invalidate()
    }

    /**
     * Rebuilds items from stored labels. strokeWidth holds the text size, strokeColor holds the
     * colour, and rect holds left, top, right and bottom in that order. Each label is recorded as
     * ADD, so undo can remove restored labels one by one.
     */
    fun addTextLabels(labels: ArrayList<Label>) {
        labels.forEachIndexed { _, label ->
            val item = TextLabelItem(context, width, height, TextBean(label.text, label.strokeColor))
            val srcMatrix = FloatArray(9)
            // The matrix holds nine values, so label data longer than nine values throws here.
            // Shorter data leaves the remaining values at zero.
            for (i in label.data.indices) {
                srcMatrix[i] = label.data[i]
                // translate x
                if (i == 2) {
                    srcMatrix[i] = label.data[i] + mImageContentPaddingX
                }
                // translate y
                if (i == 5) {
                    srcMatrix[i] = label.data[i] + mImageContentPaddingY
                }
            }
            item.init(label.strokeWidth, RectF(label.rect[0], label.rect[1], label.rect[2], label.rect[3]), Matrix().also { it.setValues(srcMatrix) }, label.rotate)
            mBank.add(item)
            record(ActionRecord(ActionType.ADD,item))
        }
        invalidate()
        mOnChangeListener?.onChange()
    }

    /**
     * labelsCount, preCount and nextCount let callers check sizes before calling revoke or redo,
     * since both of those read the last record.
     */
    val labelsCount:Int
        get() = mBank.size

    val preCount:Int
        get() = mPre.size
    val nextCount:Int
        get() = mNext.size
    /**
     * Undoes the most recent record and throws if mNext is empty. A deleted item is re-added at
     * the end of mBank, so it comes back on top rather than at its old position. An UPDATE record
     * without a second item changes nothing in mBank.
     */
    fun revoke() {
        mCurrentItem = null
        val item = mNext.last
        mPre.add(item)
        mNext.remove(item)
        when(item.actionType){
            ActionType.ADD -> {
                mBank.remove(item.textLabelItem)
            }
            ActionType.DELETE -> {
                mBank.add(item.textLabelItem)
            }
            ActionType.UPDATE -> {
                item.textLabelItem2?.let {
                    mBank.remove(it)
                    mBank.add(item.textLabelItem)
                }
            }
            ActionType.IDLE -> {

            }
        }
        invalidate()
        mOnChangeListener?.onChange()
    }

    /**
     * Replays the last undone record from mPre, mirroring revoke, and throws if mPre is empty. An
     * UPDATE swaps the old item back out for the new one.
     */
    fun redo(){
        mCurrentItem = null
        val item = mPre.last
        mNext.add(item)
        mPre.remove(item)
        when(item.actionType){
            ActionType.ADD -> {
                mBank.add(item.textLabelItem)
            }
            ActionType.DELETE -> {
                mBank.remove(item.textLabelItem)
            }
            ActionType.UPDATE -> {
                item.textLabelItem2?.let {
                    mBank.remove(item.textLabelItem)
                    mBank.add(it)
                }
            }
            ActionType.IDLE -> {

            }
        }
        invalidate()
        mOnChangeListener?.onChange()
    }

    /**
     * Empties the items and both histories. Unlike most edits, it does not notify the listener.
     */
    fun clear() {
        mBank.clear()
        mPre.clear()
        mNext.clear()
        mCurrentItem = null
        invalidate()
    }

    /**
     * A null matrix means touches and drawing use view coordinates unchanged.
     */
    fun setMatrix(matrix: Matrix?) {
        mImageViewMatrix = matrix
        invalidate()
    }


    interface OnChangeListener{
        fun onChange()
    }

    /**
     * Turns each item into a Label in the layout that addTextLabels reads back. The translation
     * values 2 and 5 are stored relative to the image content, and the content size is saved in w
     * and h.
     */
    fun getLabelList(img: StickerZoomImageView): ArrayList<Label> {
        val items = ArrayList<Label>()
        var label: Label
        val iterator: Iterator<TextLabelItem> = mBank.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            label = Label()
            label.labelType = BrushEnum.TEXT
            label.text = item.mTextBean.text
            label.strokeWidth = item.mTextSize
            label.strokeColor = item.mTextBean.color
            label.rotate = item.mRotateAngle
            val matrixValues = FloatArray(9)
            item.mMatrix.getValues(matrixValues)
            label.data = ArrayList(matrixValues.toList())
            // store the translation relative to the image content
            label.data[2] = label.data[2] - img.contentXPadding
            label.data[5] = label.data[5] - img.contentYPadding
            label.w = img.contentWidth
            label.h = img.contentHeight
            label.rect.add(item.mTextContentRect.left)
            label.rect.add(item.mTextContentRect.top)
            label.rect.add(item.mTextContentRect.right)
            label.rect.add(item.mTextContentRect.bottom)
            items.add(label)
        }
        return items
    }

    /**
     * Opens the edit dialog pre-filled with content and passes the text it returns to action.
     */
    fun showDialog(content:String = "",action: (String) -> Unit) {
        TextLabelEditDialogManager.builder(context,content,object :TextLabelEditDialog.Callback{
            override fun onText(text: String) {
                action.invoke(text)
            }
        })
    }

    fun setImgPadding(paddingX: Float,paddingY:Float) {
        mImageContentPaddingX = paddingX
        mImageContentPaddingY = paddingY
    }

    /**
     * Works like updateText, which also moves the selection to the copy so later colour changes
     * apply to it.
     */
    fun updateColor(color: Int) {
        // Unlike updateText, this always makes a copy and a record, even when the colour is
        // unchanged.
        mCurrentItem?.let {item->
            val new = copyItem(item)
            mCurrentItem = new
            new.updateTextColor(color)
            mBank.remove(item)
            mBank.add(new)
            record(ActionRecord(ActionType.UPDATE,item,new))
            invalidate()
            mOnChangeListener?.onChange()
        }
    }
}
