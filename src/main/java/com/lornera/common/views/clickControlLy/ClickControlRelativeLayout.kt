/*
 * A RelativeLayout that can shut off touch to its children: while touchEnabled is false,
 * onInterceptTouchEvent claims every event, so no child receives it.
 */
package com.lornera.common.views.clickControlLy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class ClickControlRelativeLayout : RelativeLayout {
    @JvmField
    var touchEnabled: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 如果 touchEnabled 为 false，拦截所有触摸事件
        return !touchEnabled
    }

    fun setTouchEnabled(enabled: Boolean) {
        this.touchEnabled = enabled
    }
}
