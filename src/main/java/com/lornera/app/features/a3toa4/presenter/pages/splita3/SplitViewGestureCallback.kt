/*
 * Turns gestures on a SplitView into block selection, deletion, whole-block moves and handle
 * drags. onDown picks a drag target from the touched area and stores it on the view, onMove
 * dispatches on that target, and onUp clears it. Both move paths convert the selected block's
 * normalized rect to view pixels, change it, clamp it to mImageRect, write it back normalized into
 * the block and call onBlockMoved. State is shared with the view through its mDragTarget,
 * mSelectedBlock and mDraggingPointType fields, so onDown must run before onMove does anything.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.view.MotionEvent
import com.taldetia.core.common.geometry.RectPointType
import com.taldetia.core.common.geometry.pointOf
import gesture.GestureHelper
import touch.toPoint

/**
 * SplitView 的手势处理回调
 */
class SplitViewGestureCallback(private val splitView: SplitView) : GestureHelper.GestureCallback {

    /**
     * Fractional pixels left over from whole-block move steps; both are zeroed in onDown so a new
     * drag starts with no leftover.
     */
    private var mRemainderX = 0f
    private var mRemainderY = 0f

    /**
     * The delete button is checked before hit-testing blocks; a tap elsewhere passes the hit
     * block's id, or null when no block is under the finger.
     */
    override fun onSingleTapUp2(event: MotionEvent): Boolean {
        val pointArea: SplitView.PointArea? = splitView.getPointArea(event.toPoint())
        if (pointArea == SplitView.PointArea.DELETE_BUTTON) {
            splitView.mListener?.onDeleteBlock()
            return true
        }

        val selectedBlock = splitView.findBlockAt(event.toPoint())
        splitView.mListener?.onBlockSelected(selectedBlock?.id)
        splitView.log { "[onSingleTap]mSelectedBlock=$selectedBlock" }
        return true
    }

    override fun onLongPress(event: MotionEvent) {
    }

    /**
     * With the target cleared, later onMove calls return false until the next onDown.
     */
    override fun onUp(event: MotionEvent) {
        splitView.mDragTarget = null
        splitView.log { "[onUp]" }
        splitView.invalidate()
    }

    override fun onDown(event: MotionEvent): Boolean {
        val pointArea: SplitView.PointArea? = splitView.getPointArea(event.toPoint())
        // Only corner and edge areas resolve to a point type, so pointType and isBlock can never
        // both apply.
        val pointType: RectPointType? = when (pointArea) {
            SplitView.PointArea.CORNER_POINT, SplitView.PointArea.EDGE_POINT -> splitView.findPointTypeAt(event.toPoint())
            else -> null
        }
        val isBlock: Boolean = pointArea == SplitView.PointArea.SELECTED_BLOCK

        val target = if (isBlock) {
            SplitView.DragTarget.SelectedBlockTarget
        } else if (pointType != null) {
            SplitView.DragTarget.PointTarget(pointType)
        } else {
            null
        }
        splitView.mDragTarget = target
        mRemainderX = 0f
        mRemainderY = 0f
        splitView.log { "[onDown]mDraggingPointType=${splitView.mDraggingPointType}" }

        splitView.invalidate()
        return true
    }

    override fun onMove(
        event: MotionEvent,
        startX: Float,
        startY: Float,
        lastX: Float,
        lastY: Float,
        currentX: Float,
        currentY: Float
    ): Boolean {
        // Returning false when there is no drag target reports the move as unhandled.
        return when (splitView.mDragTarget) {
            is SplitView.DragTarget.SelectedBlockTarget ->
                moveSelectedBlock(
                    event,
                    startX,
                    startY,
                    lastX,
                    lastY,
                    currentX,
                    currentY
                )

            is SplitView.DragTarget.PointTarget ->
                movePoint(
                    event,
                    startX,
                    startY,
                    lastX,
                    lastY,
                    currentX,
                    currentY
                )

            null -> return false
        }
    }

    private fun moveSelectedBlock(
        event: MotionEvent?,
        startX: Float,
        startY: Float,
        lastX: Float,
        lastY: Float,
        currentX: Float,
        currentY: Float
    ): Boolean {
        val selectedBlock = splitView.mSelectedBlock ?: return false
        val selectedBlockInView = splitView.toViewRect(selectedBlock.normalizedRectF)

        // The movement is the step since the last event, not since the start. The fraction of a
        // pixel left after truncation to Int is carried into the next step, so slow drags still move.
        val stepX = mRemainderX + (currentX - lastX)
        val stepY = mRemainderY + (currentY - lastY)
        // toInt truncates toward zero: a remainder of 0.4 plus a step of 0.8 gives 1.2, so the
        // block moves 1 px and 0.2 carries over; a step of -1.3 moves -1 and carries -0.3.
        val offsetX = stepX.toInt()
        val offsetY = stepY.toInt()
        mRemainderX = stepX - offsetX
        mRemainderY = stepY - offsetY
        selectedBlockInView.offset(offsetX, offsetY)

        // The first pass pushes the rect right or down if it passes the image's left or top; the
        // second pulls it back if it passes right or bottom. With the image at 0..100 and the rect
        // at 90..120, the second pass offsets by -20 to 70..100; for a rect wider than the image,
        // the second pass wins.
        selectedBlockInView.offset(
            kotlin.math.max(0, splitView.mImageRect.left - selectedBlockInView.left),
            kotlin.math.max(0, splitView.mImageRect.top - selectedBlockInView.top),
        )
        selectedBlockInView.offset(
            kotlin.math.min(0, splitView.mImageRect.right - selectedBlockInView.right),
            kotlin.math.min(0, splitView.mImageRect.bottom - selectedBlockInView.bottom),
        )

        // The block's own rect is overwritten before the listener is told, so the listener sees
        // the moved block.
        selectedBlock.normalizedRectF.set(splitView.toNormalizedRect(selectedBlockInView))
        splitView.mListener?.onBlockMoved(selectedBlock)
        splitView.invalidate()

        return true
    }

    private fun movePoint(
        event: MotionEvent?,
        startX: Float,
        startY: Float,
        lastX: Float,
        lastY: Float,
        currentX: Float,
        currentY: Float
    ): Boolean {
        val draggingPointType = splitView.mDraggingPointType ?: return false
        val selectedBlock = splitView.mSelectedBlock ?: return false
        val selectedBlockInView = splitView.toViewRect(selectedBlock.normalizedRectF)

        val blockPointInView = selectedBlockInView.pointOf(draggingPointType)

        // A handle follows the absolute finger position rather than summed steps, so no remainder
        // is kept here.
        var currentPointInBlockX = currentX.toInt()
        var currentPointInBlockY = currentY.toInt()
        val radiusPx = splitView.mPointRadius.toInt()
        // Each handle stays at least one point radius from the opposite edge or edges, so the rect
        // cannot invert: with right at 300 and a radius of 20, dragging LEFT_CENTER to x 350 gives
        // 280. Point types not listed are not limited here.
        when (draggingPointType) {
            RectPointType.LEFT_CENTER -> {
                currentPointInBlockX =
                    kotlin.math.min(currentPointInBlockX, selectedBlockInView.right - radiusPx)
            }

            RectPointType.TOP_CENTER -> {
                currentPointInBlockY =
                    kotlin.math.min(currentPointInBlockY, selectedBlockInView.bottom - radiusPx)
            }

            RectPointType.RIGHT_CENTER -> {
                currentPointInBlockX =
                    kotlin.math.max(currentPointInBlockX, selectedBlockInView.left + radiusPx)
            }

            RectPointType.BOTTOM_CENTER -> {
                currentPointInBlockY =
                    kotlin.math.max(currentPointInBlockY, selectedBlockInView.top + radiusPx)
            }

            RectPointType.LEFT_TOP -> {
                currentPointInBlockX =
                    kotlin.math.min(currentPointInBlockX, selectedBlockInView.right - radiusPx)
                currentPointInBlockY =
                    kotlin.math.min(currentPointInBlockY, selectedBlockInView.bottom - radiusPx)
            }

            RectPointType.RIGHT_TOP -> {
                currentPointInBlockX =
                    kotlin.math.max(currentPointInBlockX, selectedBlockInView.left + radiusPx)
                currentPointInBlockY =
                    kotlin.math.min(currentPointInBlockY, selectedBlockInView.bottom - radiusPx)
            }

            RectPointType.RIGHT_BOTTOM -> {
                currentPointInBlockX =
                    kotlin.math.max(currentPointInBlockX, selectedBlockInView.left + radiusPx)
                currentPointInBlockY =
                    kotlin.math.max(currentPointInBlockY, selectedBlockInView.top + radiusPx)
            }

            RectPointType.LEFT_BOTTOM -> {
                currentPointInBlockX =
                    kotlin.math.min(currentPointInBlockX, selectedBlockInView.right - radiusPx)
                currentPointInBlockY =
                    kotlin.math.max(currentPointInBlockY, selectedBlockInView.top + radiusPx)
            }

            else -> {}
        }

        // These are the image's right and bottom coordinates, not its size; this clamp runs after
        // the handle limit, so the image bounds win when both apply.
        val maxWidth = splitView.mImageRect.right
        val maxHeight = splitView.mImageRect.bottom
        currentPointInBlockX =
            kotlin.math.min(kotlin.math.max(currentPointInBlockX, splitView.mImageRect.left), maxWidth)
        currentPointInBlockY =
            kotlin.math.min(kotlin.math.max(currentPointInBlockY, splitView.mImageRect.top), maxHeight)

        // 计算偏移量
        val offsetX = currentPointInBlockX - blockPointInView.x
        // The offset is measured from the handle's present position: a handle at x 100 with a
        // clamped target of 130 gives offsetX 30.
        val offsetY = currentPointInBlockY - blockPointInView.y

        splitView.log { "[onMove]draggingPointType=$draggingPointType" }
        splitView.log { "[onMove]selectedBlock=$selectedBlock" }
        splitView.log { "[onMove]offset=($offsetX,$offsetY)" }
        splitView.log { "[onMove]selectedBlockInView=$selectedBlockInView" }

        // offsetPoint receives the view-space rect and point type; the code after it reads
        // selectedBlockInView as the resized result.
        splitView.offsetPoint(
            selectedBlockInView,
            draggingPointType,
            offsetX,
            offsetY,
        )
        splitView.log { "[onMove]move selectedBlockInView=$selectedBlockInView" }

        // As with whole-block moves, the normalized rect is written back into the block before
        // onBlockMoved and the redraw.
        selectedBlock.normalizedRectF.set(splitView.toNormalizedRect(selectedBlockInView))
        splitView.log { "[onMove]move selectedBlock=$selectedBlock" }

        splitView.mListener?.onBlockMoved(selectedBlock)
        splitView.invalidate()

        return true
    }
}
