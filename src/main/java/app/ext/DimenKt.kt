/*
 * Converts a dp count to pixels using the application's display metrics; toInt drops any fraction.
 */
package app.ext

import android.util.TypedValue
import com.lornera.common.app.AppConfigs

fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        AppConfigs.applicationContext2.resources.displayMetrics
    ).toInt()
}
