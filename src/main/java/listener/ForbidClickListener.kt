package listener

import android.view.View
import view.DebouncedClickListener

/**
 * A click listener that forbids repeated clicks: a click within the debounce interval of the last
 * accepted one is dropped, the others reach [forbidClick].
 */
abstract class ForbidClickListener : DebouncedClickListener() {
    override fun onSingleClick(view: View) {
        forbidClick(view)
    }

    abstract fun forbidClick(v: View)
}
