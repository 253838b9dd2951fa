/*
 * An image view that switches between two drawables given in XML (src and checkedSrc) according to
 * a boolean checked state.
 */
package com.lornera.app.views.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.lornera.app.R

/**
 * des : 可切换状态的 ImageView
 */
class StateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var mImage: Drawable? = null
    private var mCheckedImage: Drawable? = null
    private var mChecked = false

    init {
        // Reads both drawables and the initial state from the StateImageView styleable, then shows
        // the matching image.
        val array = context.obtainStyledAttributes(attrs, R.styleable.StateImageView)
        mImage = array.getDrawable(R.styleable.StateImageView_src)
        mCheckedImage = array.getDrawable(R.styleable.StateImageView_checkedSrc)
        mChecked = array.getBoolean(R.styleable.StateImageView_checked, false)
        array.recycle()
        setImageDrawable(getImage(mChecked))
    }

    private fun getImage(checked: Boolean): Drawable? {
        return if (checked) mCheckedImage else mImage
    }

    /**
     * A no-op when the state is unchanged; otherwise the image is swapped before mChecked is
     * updated.
     */
    fun setCheckState(checked: Boolean) {
        if (checked != mChecked) {
            setImageDrawable(getImage(checked))
            mChecked = checked
        }
    }

    val checkState: Boolean
        get() = mChecked
}
