/*
 * Lets dialog fragments run full screen. onGetLayoutInflater applies the FullScreenDialog style
 * and lets the superclass build the dialog. If the dialog's window is not floating, it makes the
 * status bar transparent, resizes the window for the keyboard, and sends back presses to an
 * overridable hook. It also wraps the activity's inflater in a DialogLayoutInflater whose back
 * listener dismisses the dialog when it is cancelable.
 */
package com.lornera.common.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.BarUtils
import com.lornera.common.R
import com.lornera.common.views.components.DialogFrameLayout
import app.ui.inflaters.DialogLayoutInflater

open class BaseDialogFragment : DialogFragment() {

    /**
     * 设置Dialog
     */
    private fun setupDialog() {
        dialog?.apply {
            window?.run {
                BarUtils.transparentStatusBar(this)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        onBackPress()
                    if (isCancelable)
                        this@BaseDialogFragment.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * 定制物理、软返回事件
     */
    open fun onBackPress() {}

    /**
     * 使用自定义的DialogLayoutInflater
     * @param savedInstanceState Bundle?
     * @return LayoutInflater
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // The style must be set before super builds the dialog, or the dialog would not pick up
        // the full-screen theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        super.onGetLayoutInflater(savedInstanceState)
        var baseInflater: LayoutInflater = requireActivity().layoutInflater
        // With no dialog or window the dialog counts as floating, so the activity's plain inflater
        // is returned and no setup runs.
        val isFloating = dialog?.window?.isFloating ?: true
        if (!isFloating) {
            setupDialog()
            baseInflater = DialogLayoutInflater(requireContext(), baseInflater, object : DialogFrameLayout.OnBackPressListener {
                override fun onBackPress() {
                    if (isCancelable) dismiss()
                }
            })
        }
        return baseInflater
    }

}
