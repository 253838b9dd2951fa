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
