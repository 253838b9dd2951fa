/*
 * A string wheel picker that passes each wheel change, as the selected item and its index, to one
 * listener set through setOnSelectedListener.
 */
package com.lornera.app.views.views

import android.content.Context
import android.util.AttributeSet

import com.ycuwq.datepicker.WheelPicker

class GradePicker : WheelPicker<String> {
    private var mOnSelectedListener: OnSelectedListener? = null

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        mOnSelectedListener = onSelectedListener
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr
    ) {
        // Changes made before a listener is set are dropped, not queued.
        setOnWheelChangeListener { item, position ->
            mOnSelectedListener?.onSelected(item, position)
        }
    }


    interface OnSelectedListener {
        fun onSelected(grade: String, position: Int)
    }
}
