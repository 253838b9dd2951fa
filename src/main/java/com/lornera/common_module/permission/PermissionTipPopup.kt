/*
 * A full-width, non-focusable popup that shows a title and explanation at the top of an activity's
 * window while a permission prompt is pending. Its text starts as default strings and can be
 * replaced before show is called.
 */
package com.lornera.common_module.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.lornera.common_module.R
import com.lornera.common_module.databinding.ViewPurposeOfPermissionApplicationBinding

class PermissionTipPopup(private val activity: FragmentActivity) : PopupWindow() {
    var binding: ViewPurposeOfPermissionApplicationBinding

    init {
        binding = ViewPurposeOfPermissionApplicationBinding.inflate(activity.layoutInflater)
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Because it is neither focusable nor outside-touchable, it does not take input focus and
        // is not dismissed by taps outside it.
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        setDefaultText()
    }

    private fun setDefaultText() {
        binding.title.text = StringUtils.getString(R.string.dialog_permission_title)
        binding.detail.text = StringUtils.getString(R.string.dialog_permission_description)
    }

    fun setDetail(detail: String) {
        binding.detail.text = detail
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun show() {
        // Nothing is shown when the activity has no window. Any exception from showAtLocation is
        // printed and swallowed, so a failed show does not interrupt the permission request.
        if (activity.window == null) return
        try {
            showAtLocation(activity.window.decorView, Gravity.TOP, -1, -2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
