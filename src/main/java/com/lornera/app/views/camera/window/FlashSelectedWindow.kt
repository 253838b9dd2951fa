/*
 * Offers four flash modes in a full-width popup, pre-selecting the current flash code and
 * returning the tapped one through selectedRes before dismissing. The codes are 0 off, 1 on, 2
 * auto and 3 steady, matching the labels set below.
 */
package com.lornera.app.views.camera.window

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lornera.app.R

class FlashSelectedWindow(
    context: Context,
    flash: Int,
    private val selectedRes: (Int) -> Unit
) : PopupWindow() {

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_window_flash_selected, null)
        val group = view as RadioGroup
        // An unknown flash value checks nothing, so the popup opens with no selection.
        when (flash) {
            0 -> group.check(R.id.rb_close)
            1 -> group.check(R.id.rb_open)
            2 -> group.check(R.id.rb_aotu)
            3 -> group.check(R.id.rb_steady)
        }
        view.findViewById<RadioButton>(R.id.rb_close).text = "关闭"
        view.findViewById<RadioButton>(R.id.rb_open).text = "打开"
        view.findViewById<RadioButton>(R.id.rb_aotu).text = "自动"
        view.findViewById<RadioButton>(R.id.rb_steady).text = "常亮"
        // Each click reports its code first and then dismisses, so the caller gets the choice
        // before the popup closes.
        view.findViewById<RadioButton>(R.id.rb_close).setOnClickListener {
            selectedRes(0)
            dismiss()
        }
        view.findViewById<RadioButton>(R.id.rb_open).setOnClickListener {
            selectedRes(1)
            dismiss()
        }
        view.findViewById<RadioButton>(R.id.rb_aotu).setOnClickListener {
            selectedRes(2)
            dismiss()
        }
        view.findViewById<RadioButton>(R.id.rb_steady).setOnClickListener {
            selectedRes(3)
            dismiss()
        }
        // The popup only appears once the caller shows it; this block just sets its size and lets
        // outside taps close it.
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
    }
}
