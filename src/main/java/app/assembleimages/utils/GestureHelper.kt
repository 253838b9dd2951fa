/*
 * Turns raw touch events into tap, long-press, down, drag and release callbacks on a
 * GestureListener. handleTouchEvent first lets a platform GestureDetector claim the event. If it
 * does not, the method records the DOWN point and the last accepted MOVE point and hands both,
 * with the current point, to onDrag.
 */
package app.assembleimages.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class GestureHelper(
    private val context: Context,
    private val callback: GestureListener
) {


    private val detector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                callback.onLongPress(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return callback.onTap(e)
            }
        }
    )

    private var lastX = 0f
    private var lastY = 0f
    private var startX = 0f
    private var startY = 0f

    fun handleTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        // When onTap returns true for a tap's ACTION_UP, the method returns here, so onRelease is
        // not called for that gesture.
        if (detector.onTouchEvent(event)) {
            return true;
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                startX = event.x
                startY = event.y
                return callback.onDown(event)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val consumed = callback.onDrag(
                    event, startX, startY, lastX, lastY, x, y
                )
                // lastX/lastY move only on consumed drags, so a refused move is folded into the
                // next delta. For example, with last at 10, a refused move to 15 and then a move
                // to 20 gives onDrag last 10 and current 20.
                return if (consumed) {
                    lastX = x;
                    lastY = y;
                    true;
                } else {
                    false;
                }
            }

            // Release is reported, but the method still returns false. Cancel and pointer actions
            // get no callback.
            MotionEvent.ACTION_UP -> {
                callback.onRelease(event)
            }
        }
        return false
    }

    interface GestureListener {
        /**
         * @return Boolean 是否处理该事件
         * */
        fun onDrag(
            event: MotionEvent,
            startX: Float,
            startY: Float,
            lastX: Float,
            lastY: Float,
            currentX: Float,
            currentY: Float
        ): Boolean

        fun onRelease(event: MotionEvent)
        fun onLongPress(event: MotionEvent)
        fun onTap(event: MotionEvent): Boolean
        fun onDown(event: MotionEvent): Boolean
    }
}
