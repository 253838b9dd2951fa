package app.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * get the activity from context
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> this.baseContext.getActivity()
    else -> null
}
