/*
 * A bottom-anchored dialog where the user enters a custom size as width and height, plus an
 * optional file size and resolution, and then confirms. A single TextWatcher on all four fields
 * calls verifyInput on every edit. verifyInput checks each value against its range, writes the
 * range hints into the limit labels, colours invalid typed text red, and its result enables or
 * disables the confirm button. The unit toggle switches mCurrentUnits between mm and px, which
 * changes both the accepted ranges and the default hints. On confirm, the values and the current
 * unit go to the caller's OnClickListener.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.common.base.BaseDialog
import com.lornera.app.databinding.DialogBottomCreateSizeBinding

class BottomCreateSizeDialog(
    context: Context,
    val onClickListener: OnClickListener
) : BaseDialog<DialogBottomCreateSizeBinding>(context,R.style.dialog) {

    /**
     * Callbacks to the caller: onConfirm receives the entered values, with -1 for an empty or
     * non-numeric file size or resolution, and onHelp is fired by the help icon.
     */
    interface OnClickListener {
        fun onConfirm(wh: Pair<Int, Int>, docSize: Int, dpi: Int, isSave: Boolean, units: Units)
        fun onHelp()
    }

    /**
     * The current unit starts as mm and is read by both the confirm handler and verifyInput, so
     * each range check follows the last toggle.
     */
    private var mCurrentUnits = Units.mm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.main_menu_animStyle)
        }

        initView()
        initEvent()
    }

    private fun initView() {

    }

    private fun initEvent() {
        vb.run {

            // An empty width or height field submits its hint number, so a user who types nothing
            // sends the current unit's default size.
            btnConfirm.setOnClickListener {
                val width = if (isShowingHint(vb.etWidth))
                    vb.etWidth.hint.toString().toIntOrNull()
                else vb.etWidth.text.toString().toIntOrNull()
                val height = if (isShowingHint(vb.etHeight))
                    vb.etHeight.hint.toString().toIntOrNull()
                else vb.etHeight.text.toString().toIntOrNull()
                // A file size or resolution that is empty or does not parse becomes -1, which
                // verifyInput also treats as valid because it counts a null there as not given.
                val docSize = vb.etDocSize.text.toString().toIntOrNull() ?: -1
                val resolution = vb.etResolution.text.toString().toIntOrNull() ?: -1
                val isSave = vb.cbSave.isChecked
                onClickListener.onConfirm(Pair(width!!, height!!), docSize, resolution, isSave,mCurrentUnits)
            }
            ivHelp.setOnClickListener {
                onClickListener.onHelp()
            }
            ivSwitchUnits.setOnClickListener {
                // Each toggle flips between the two units, clears both size fields and installs
                // that unit's default hints.
                mCurrentUnits = if (mCurrentUnits == Units.mm) Units.px else Units.mm
                // Each pair of hints lies inside its unit's range: 25 is in 22..89 and 35 in
                // 32..127, 295 is in 260..1051 and 413 in 378..1500.
                if (mCurrentUnits == Units.mm) {
                    etWidth.hint = "25"
                    etHeight.hint = "35"
                    etWidth.setText("")
                    etHeight.setText("")
                } else {
                    etWidth.hint = "295"
                    etHeight.hint = "413"
                    etWidth.setText("")
                    etHeight.setText("")
                }
                tvUnits.text = mCurrentUnits.name
                // Text colour is reset here because the fields were just cleared, so any red left
                // over from the other unit's ranges would be stale.
                vb.etWidth.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
                vb.etHeight.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
            }
            // One watcher serves all four fields, so an edit in any field revalidates the whole
            // form.
            val textWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //在这里检查输入条件
                    changeConfirmBtnState(verifyInput())
                }

                override fun afterTextChanged(s: Editable?) {}
            }

            etWidth.addTextChangedListener(textWatcher)
            etHeight.addTextChangedListener(textWatcher)
            etDocSize.addTextChangedListener(textWatcher)
            etResolution.addTextChangedListener(textWatcher)

        }

    }

    /**
     * Returns true only when the field has no typed text and has a hint, which is the case where
     * callers read the hint as the value.
     */
    private fun isShowingHint(editText: EditText): Boolean {
        return TextUtils.isEmpty(editText.text) && editText.hint != null
    }


    /**
     * Sets clickable and enabled together with the background colour, so the button's look always
     * matches whether it accepts taps.
     */
    private fun changeConfirmBtnState(clickable: Boolean) {
        if (clickable) {
            vb.btnConfirm.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
        } else {
            vb.btnConfirm.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        }
        vb.btnConfirm.isClickable = clickable
        vb.btnConfirm.isEnabled = clickable
    }

    /**
     * Width and height are required but fall back to their hints, while file size and resolution
     * pass when empty. The result is the AND of all four checks, and the labels and colours are
     * updated as a side effect.
     */
    private fun verifyInput(): Boolean {
        val width = if (isShowingHint(vb.etWidth))
            vb.etWidth.hint.toString().toIntOrNull()
        else vb.etWidth.text.toString().toIntOrNull()
        val height = if (isShowingHint(vb.etHeight))
            vb.etHeight.hint.toString().toIntOrNull()
        else vb.etHeight.text.toString().toIntOrNull()
        val docSize = vb.etDocSize.text.toString().toIntOrNull()
        val resolution = vb.etResolution.text.toString().toIntOrNull()
        val isWidthValid = width != null && if (mCurrentUnits == Units.mm) (width in 22..89) else (width in 260..1051)
        val isHeightValid = height != null && if (mCurrentUnits == Units.mm) (height in 32..127) else (height in 378..1500)
        val isDocSizeValid = docSize == null || docSize in 10..1500
        val isResolutionSize = resolution == null || resolution in 72..600

        // The message branches are checked in order, and the combined message needs both fields
        // typed. For example, in mm with width "100" typed and height empty, the height hint 35 is
        // valid and 100 is outside 22..89, so the label shows the recommend-range text plus "
        // 22~89 mm".
        val sizeLimit = if (mCurrentUnits == Units.mm) {
            if (!isWidthValid && !isHeightValid && vb.etWidth.text.isNotEmpty() && vb.etHeight.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 22~89 x 32~127 " + mCurrentUnits.name
            } else if (!isWidthValid && vb.etWidth.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 22~89 " + mCurrentUnits.name
            } else if (!isHeightValid && vb.etHeight.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 32~127 " + mCurrentUnits.name
            } else ""
        } else {
            if (!isWidthValid && !isHeightValid && vb.etWidth.text.isNotEmpty() && vb.etHeight.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 260~1051 x 378~1500 " + mCurrentUnits.name
            } else if (!isWidthValid && vb.etWidth.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 260~1051 " + mCurrentUnits.name
            } else if (!isHeightValid && vb.etHeight.text.isNotEmpty()) {
                StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 378~1500 " + mCurrentUnits.name
            } else ""
        }

        val docSizeLimit =
            if (isDocSizeValid) "" else (StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 10~1500 KB")
        val resolutionLimit =
            if (isResolutionSize) "" else (StringUtils.getString(R.string.dialog_bottom_create_size_recommend_range) + " 72~600 DPI")

        vb.tvSizeLimit.text = sizeLimit
        vb.tvDocSizeLimit.text = docSizeLimit
        vb.tvResolutionLimit.text = resolutionLimit


        // A field is coloured red only when it has typed text that fails its check, so a value
        // taken from a hint is never marked red.
        vb.etWidth.setTextColor(
            ColorUtils.getColor(
                if (!isWidthValid && vb.etWidth.text.isNotEmpty()) R.color.color_FFF40000 else R.color.color_FF333333
            )
        )
        vb.etHeight.setTextColor(
            ColorUtils.getColor(
                if (!isHeightValid && vb.etHeight.text.isNotEmpty()) R.color.color_FFF40000 else R.color.color_FF333333
            )
        )
        vb.etDocSize.setTextColor(
            ColorUtils.getColor(
                if (!isDocSizeValid && vb.etDocSize.text.isNotEmpty()) R.color.color_FFF40000 else R.color.color_FF333333
            )
        )
        vb.etResolution.setTextColor(
            ColorUtils.getColor(
                if (!isResolutionSize && vb.etResolution.text.isNotEmpty()) R.color.color_FFF40000 else R.color.color_FF333333
            )
        )

        return isWidthValid && isHeightValid && isDocSizeValid && isResolutionSize
    }
}
