/*
 * Shows a full-width popup of three radio buttons that reports the chosen crop mode as 0, 1 or 2
 * through selectedRes and then closes itself. The constructor inflates the layout, pre-checks the
 * button matching crop, sets the labels, hides the third option depending on purpose, and wires
 * each click to the callback.
 */
package com.lornera.app.views.camera.window

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lornera.app.R

@SuppressLint("SetTextI18n", "CutPasteId")
class CropSelectedWindow(
    context: Context,
    purpose: Int,
    crop: Int,
    private val selectedRes: (Int) -> Unit
) : PopupWindow() {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_window_crop_selected, null)
        val group = view as RadioGroup
        // A crop value outside 0..2 leaves no button checked; these codes are the same ones passed
        // back on click.
        when (crop) {
            0 -> group.check(R.id.rb_open)
            1 -> group.check(R.id.rb_close)
            2 -> group.check(R.id.rb_A4)
        }

        view.findViewById<RadioButton>(R.id.rb_open).text = "自动裁剪\n开启"
        view.findViewById<RadioButton>(R.id.rb_close).text = "自动裁剪\n关闭"
        view.findViewById<RadioButton>(R.id.rb_A4).text = "A4裁剪\n开启"
        // A4 cropping is hidden for purpose 17000
        if (purpose != 17000) {
            view.findViewById<RadioButton>(R.id.rb_A4).visibility = View.VISIBLE
        } else {
            view.findViewById<RadioButton>(R.id.rb_A4).visibility = View.GONE
        }
        view.findViewById<RadioButton>(R.id.rb_open).setOnClickListener {
            selectedRes(0)
            dismiss()
        }
        view.findViewById<RadioButton>(R.id.rb_close).setOnClickListener {
            selectedRes(1)
            dismiss()
        }
        view.findViewById<RadioButton>(R.id.rb_A4).setOnClickListener {
            selectedRes(2)
            dismiss()
        }
        // With outside touches and focus enabled, a tap outside or a back press closes the popup
        // without calling selectedRes.
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
    }
}
