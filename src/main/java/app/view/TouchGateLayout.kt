package app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * Layout that can block touch input to all of its children at once, controlled by touchEnabled.
 */
class TouchGateLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var touchEnabled = true

    // Intercepts all touch events from children while touch is disabled
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When this returns true, events go to this layout's own onTouchEvent, and a child in
        // mid-gesture receives ACTION_CANCEL.
        return !touchEnabled
    }
}
