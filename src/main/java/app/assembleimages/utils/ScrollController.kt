/*
 * Scrolls a RecyclerView vertically in repeating steps while a direction is set.
 * setScrollDirection starts or stops a self-reposting Runnable on the main looper, and changing
 * direction mid-scroll reuses the loop that is already running.
 */
package app.assembleimages.utils

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

class ScrollController(private val recyclerView: RecyclerView) {
    private val handler = Handler(Looper.getMainLooper())
    var direction = DIRECTION_NONE
        private set

    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (direction != DIRECTION_NONE) {
                val scrollAmount = computeScrollDelta(direction)
                if (scrollAmount != 0) {
                    recyclerView.scrollBy(0, scrollAmount)
                    // Reposting every 16 ms moves the list 20 pixels per tick, so about 1250
                    // pixels per second, until direction becomes none.
                    handler.postDelayed(this, 16) // ~60 FPS
                }
            }
        }
    }

    private fun computeScrollDelta(direction: Int): Int {
        return direction * 20
    }

    fun setScrollDirection(direction: Int) {
        // -1 scrolls up and 1 scrolls down. Any other value stops scrolling and removes a pending
        // tick.
        if (direction != DIRECTION_UP && direction != DIRECTION_DOWN) {
            this.direction = DIRECTION_NONE
            handler.removeCallbacks(scrollRunnable)
        } else {
            val wasIdle = this.direction == DIRECTION_NONE
            this.direction = direction
            // Posting only when idle keeps a single runnable in flight. Switching from up to down
            // just flips the sign of the next step.
            if (wasIdle) handler.post(scrollRunnable)
        }

    }

    companion object {
        private const val DIRECTION_NONE = 0
        private const val DIRECTION_UP = -1
        private const val DIRECTION_DOWN = 1
    }
}
