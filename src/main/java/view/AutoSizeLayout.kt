/*
 * A RelativeLayout that reapplies AutoSizeCompat's global density conversion to its resources
 * before each set of layout params is built from XML attributes.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import me.jessyan.autosize.AutoSizeCompat

class AutoSizeLayout : RelativeLayout {

    constructor(context: Context) : super(context)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        return super.generateLayoutParams(attrs)
    }
}
