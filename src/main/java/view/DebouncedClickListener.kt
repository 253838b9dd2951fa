/*
 * Forwards a click to onSingleClick only when more than 500 ms have passed since the last accepted
 * click. lastTime starts at 0, so the first click always passes.
 */
package view

import android.view.View

/**
 * Debounced click listener to prevent rapid-fire clicks.
 */
abstract class DebouncedClickListener : View.OnClickListener {
    private val DEFAULT_INTERVAL = 500
    private var lastTime: Long = 0

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastTime > DEFAULT_INTERVAL) {
            lastTime = System.currentTimeMillis()
            onSingleClick(v)
        }
    }

    abstract fun onSingleClick(view: View)
}
