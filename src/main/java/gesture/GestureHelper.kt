/*
 * Routes a view's touch events to a GestureCallback. A GestureDetector handles single taps and
 * long presses, and manual tracking of down and move positions lets the callback implement drags.
 * handleTouchEvent must see each event of a gesture in order, because the positions stored at DOWN
 * carry through every later MOVE. The callback's return values decide whether each event counts as
 * consumed.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class GestureHelper(context: Context, private val callback: GestureCallback) {

    /**
     * The detector's single-tap result becomes its own return value, so a consumed tap
     * short-circuits handleTouchEvent.
     */
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent) {
            callback.onLongPress(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return callback.onSingleTapUp2(e)
        }
    })

    private var startX = 0f
    private var startY = 0f
    /**
     * lastX and lastY advance only when onMove returns true, so an ignored move keeps the old
     * reference point. For example, after DOWN at x=10, an unconsumed MOVE to 14 and then a
     * consumed MOVE to 20 both receive lastX=10; after that, lastX becomes 20.
     */
    private var lastX = 0f
    private var lastY = 0f

    fun handleTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        // The detector sees every event first; when it returns true, the DOWN/MOVE handling
        // below is skipped and the stored positions keep their old values, while UP still reaches onUp.
        if (detector.onTouchEvent(event)) {
            if (action == MotionEvent.ACTION_UP) {
                callback.onUp(event)
            }
            return true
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
                val consume =
                    callback.onMove(event, startX, startY, lastX, lastY, x, y)
                if (consume) {
                    lastX = x
                    lastY = y
                }
                return consume
            }
            MotionEvent.ACTION_UP -> {
                callback.onUp(event)
            }
        }
        // UP, CANCEL and any other unhandled action fall through and report the event as not
        // consumed.
        return false
    }

    interface GestureCallback {
        fun onDown(event: MotionEvent): Boolean

        fun onMove(
            event: MotionEvent,
            startX: Float,
            startY: Float,
            lastX: Float,
            lastY: Float,
            currentX: Float,
            currentY: Float
        ): Boolean

        fun onUp(event: MotionEvent)

        fun onSingleTapUp2(event: MotionEvent): Boolean

        fun onLongPress(event: MotionEvent)
    }
}
