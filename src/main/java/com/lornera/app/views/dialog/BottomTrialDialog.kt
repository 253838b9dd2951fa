/*
 * A bottom sheet that offers the user a free trial of a feature, with its message worded by the
 * kind of trial. Its title is built from a format string chosen by the FunctionInfo subtype. The
 * trial button closes the dialog through BottomTrialDialogManager and then notifies the caller,
 * while the close icon only makes the manager's dismiss call.
 */
package com.lornera.app.views.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lornera.app.R
import com.lornera.app.databinding.DialogBottomTrialBinding
import com.lornera.app.views.dialog.manager.BottomTrialDialogManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.TrialCount
import com.lornera.app.vip.bean.TrialTime
import com.lornera.common.base.BaseDialog

class BottomTrialDialog(
    context: Context,
    private val functionInfo: FunctionInfo,
    private val clickListener: OnClickListener
) :
    BaseDialog<DialogBottomTrialBinding>(context,R.style.dialog) {

    interface OnClickListener {
        fun onClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.main_menu_animStyle)
        // The window spans the full screen width and wraps its content height.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    @SuppressLint("StringFormatMatches")
    private fun initView() {
        vb.run {
            // TrialCount fills the format with its count and TrialTime with its time. Any other
            // FunctionInfo uses the format with only the function name.
            val title = when (functionInfo) {
                is TrialCount -> {
                    String.format(
                        context.resources.getString(R.string.bottom_trial_dialog_free_trial_count),
                        functionInfo.count,
                        functionInfo.functionName.value
                    )
                }
                is TrialTime -> {
                    String.format(
                        context.resources.getString(R.string.bottom_trial_dialog_free_trial_minute),
                        functionInfo.time,
                        functionInfo.functionName.value
                    )
                }
                else -> {
                    String.format(
                        context.resources.getString(R.string.bottom_trial_dialog_free_trial_function),
                        functionInfo.functionName.value
                    )
                }
            }
            tvContent.text = title
            btnTrial.setOnClickListener {
                // The manager's dismiss runs before onClick, so the caller's action starts after
                // that call returns.
                BottomTrialDialogManager.dismiss()
                clickListener.onClick()
            }
            ivClose.setOnClickListener { BottomTrialDialogManager.dismiss() }
        }
    }
}
