/*
 * Shows a bottom sheet with a title, an optional description and a wheel picker over a list of
 * strings, and reports the chosen string and its index when the user confirms. The picker's
 * selection callback overwrites currentSelect, and the confirm button reads it. The lazily
 * inflated binding is returned as the root by initRootView, and init wires up its views.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogBottomWheelBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.views.GradePicker
import com.lornera.common.base.BaseBottomSheetDialogFragment

import me.jessyan.autosize.utils.AutoSizeUtils

class WheelBottomSheetDialogFragment(
    private val title: String,
    private val list: List<String>,
    private var currentSelect: Int,
    private val showDesc: Boolean,
    private val desc: String? = null,
    private val listener: OnClickListener? = null
) : BaseBottomSheetDialogFragment() {

    /**
     * Inflated on first access, so initRootView and initView share one binding.
     */
    private val vb by lazy {
        DialogBottomWheelBinding.inflate(layoutInflater)
    }

    private fun initView() {
        vb.run {
            tvTitle.text = title
            if (showDesc) {
                tvDes.setVisibleOrGone(showDesc)

                // A null or empty desc falls back to the built-in grade text, centered with no
                // padding. Any other desc is shown left-aligned with a 34dp start padding
                // converted to pixels.
                if (desc.isNullOrEmpty()) {
                    // Highlight the "my setting" part inside the formatted description
                    val strMySO = StringUtils.getString(R.string.bottom_wheel_dialog_my_setting)
                    val strDes = String.format(StringUtils.getString(R.string.bottom_wheel_dialog_grade_desc), strMySO)
                    // The color span covers only the first occurrence of strMySO. For example, a
                    // start of 10 and a length of 4 colors characters 10 up to 14.
                    val start = strDes.indexOf(strMySO)
                    val end = start + strMySO.length
                    val span = SpannableString(strDes)
                    span.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.color_FF3F66F2)),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvDes.text = span
                    tvDes.gravity = Gravity.CENTER
                    tvDes.setPadding(0, 0, 0, 0)
                }else{
                    tvDes.text = this@WheelBottomSheetDialogFragment.desc
                    tvDes.gravity = Gravity.LEFT
                    tvDes.setPadding(AutoSizeUtils.dp2px(context, 34f),0,0,0)
                }
            }
            gradePicker.setDataList(list)
            // currentSelect seeds the wheel and stays unchanged if the user confirms without
            // scrolling.
            gradePicker.setCurrentPosition(currentSelect, false)
            gradePicker.setOnSelectedListener(object : GradePicker.OnSelectedListener {
                override fun onSelected(grade: String, position: Int) {
                    // Keeping this field in sync lets confirm report the last position the wheel
                    // settled on.
                    currentSelect = position
                }
            })
            // Confirm passes both the string and its index to the listener, then dismisses. The
            // close icon dismisses without notifying anyone.
            btnConfirm.setOnClickListener {
                listener?.onClick(list[currentSelect], currentSelect)
                dismiss()
            }
            crossImg.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun init() {
        initView()
    }

    override fun initRootView(): View {
        return vb.root
    }

    interface OnClickListener {
        fun onClick(select: String, position: Int)
    }
}
