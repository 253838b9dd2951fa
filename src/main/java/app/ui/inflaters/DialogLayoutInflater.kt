/*
 * Inflates every layout resource into a new full-size DialogFrameLayout. The wrapped
 * LayoutInflater does the actual inflation, and the optional listener is attached to each wrapper.
 */
package app.ui.inflaters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lornera.common.views.components.DialogFrameLayout

/**
 * 将每个布局包裹进 DialogFrameLayout 的弹窗 LayoutInflater
 * */
class DialogLayoutInflater(context: Context) : LayoutInflater(context) {

    /**
     * Only the secondary constructor sets this, so an instance built with the primary constructor
     * throws on cloneInContext or inflate.
     */
    private lateinit var layoutInflater: LayoutInflater
    private var onTouchOutsideListener: DialogFrameLayout.OnBackPressListener? = null
    constructor(context: Context, layoutInflater: LayoutInflater, mOnTouchOutsideListener: DialogFrameLayout.OnBackPressListener?) : this(context) {
        this.layoutInflater = layoutInflater
        onTouchOutsideListener = mOnTouchOutsideListener
    }

    override fun cloneInContext(context: Context?): LayoutInflater? = layoutInflater.cloneInContext(context)

    /**
     * root and attachToRoot are ignored; the result is always the wrapper, with the resource
     * attached as its child.
     */
    override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        val view = DialogFrameLayout(context)
        onTouchOutsideListener?.let {
            view.setOnTouchOutsideListener(it)
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutInflater.inflate(resource, view, true)
        return view
    }
}
