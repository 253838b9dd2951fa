package touch

import android.graphics.Point
import android.view.MotionEvent

/** Where the event happened in its view, in whole pixels. */
fun MotionEvent.toPoint(): Point = Point(x.toInt(), y.toInt())
