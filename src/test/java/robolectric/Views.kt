package robolectric

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The first view under this one (itself included) that is a text view showing [text]. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/**
 * Taps this view as a user does: once its screen has laid it out and shows it (the main looper run until then), scrolled
 * onto the screen first if it lies outside.
 */
fun View.tap(): Boolean {
    idleUntil("$this laid out and shown") { isShown && width > 0 && height > 0 }
    if (!getGlobalVisibleRect(Rect())) {
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return performClick()
}

/** The first view under this one (itself included) with [id] that is shown. */
fun View.shown(id: Int): View? = when {
    this.id == id && isShown -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(id) }
    else -> null
}

/** The item at [position] of this list, scrolled to and laid out as the list shows it. */
fun RecyclerView.itemAt(position: Int): RecyclerView.ViewHolder {
    scrollToPosition(position)
    idleUntil("item $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!
}
