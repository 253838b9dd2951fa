package robolectric

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The first view under this one (itself included) that is a text view showing [text]. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Taps this view as a user does: once its screen has laid it out and shows it (the main looper run until then). */
fun View.tap(): Boolean {
    idleUntil("$this laid out and shown") { isShown && width > 0 && height > 0 }
    return performClick()
}

/** The first view under this one (itself included) with [id] that is shown. */
fun View.shown(id: Int): View? = when {
    this.id == id && isShown -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(id) }
    else -> null
}
