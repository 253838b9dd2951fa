/*
 * Inflates its layout into itself and, once at construction, pushes the inner ly container down by
 * the status bar height. After that, only setTitle and setDetail change it, each replacing the
 * text of one TextView.
 */
package com.lornera.common.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.BarUtils
import com.lornera.common.databinding.ViewPurposeOfPermissionApplicationBinding

class CommonPermissionPurpose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPurposeOfPermissionApplicationBinding =
        ViewPurposeOfPermissionApplicationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The cast requires ly's parent to be a RelativeLayout, and the margin is always applied,
        // with no attribute to turn it off.
        val layoutParams = binding.ly.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        binding.ly.layoutParams = layoutParams
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setDetail(detail: String) {
        binding.detail.text = detail
    }
}
