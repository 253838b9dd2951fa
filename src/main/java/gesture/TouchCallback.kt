/*
 * Declares a callback that takes a touch event and returns whether it was consumed.
 */
package gesture

import android.view.MotionEvent

interface TouchCallback {
    fun onTouch(event: MotionEvent): Boolean
}
