package di

import android.util.TypedValue
import com.blankj.utilcode.util.Utils

/** This many dp in pixels, at the display density of the app's resources. */
val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Utils.getApp().resources.displayMetrics)
