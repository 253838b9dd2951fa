/*
 * Asks what to do after a recording finishes and offers a check option that the user can toggle.
 * isPrompt holds the check state, and updateCheckIcon mirrors it on the icon. Confirm stores the
 * state in MMKV before calling back, while cancel only calls back. Neither button dismisses the
 * dialog itself.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import com.lornera.app.R
import com.lornera.app.databinding.DialogVoiceCompleteBinding
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.MmkvSingle

/**
 * Description: 录音完成请选择
 */
class VoiceCompleteDialog(context: Context, val mIVoiceCompleteDialog: IVoiceCompleteDialog) : BaseDialog<DialogVoiceCompleteBinding>(context, R.style.dialog) {


    private var isPrompt = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.cancel.setOnClickListener {
            mIVoiceCompleteDialog.doCancel("")
        }
        vb.sure.setOnClickListener {
            // Only a checked box writes true under voiceToTextComplete; an unchecked box writes
            // nothing, so a value stored earlier is left as it is.
            if (isPrompt) {
                MmkvSingle.encode("voiceToTextComplete", isPrompt)
            }
            mIVoiceCompleteDialog.doConfirm("")
        }
        updateCheckIcon()
        vb.noPrompt.setOnClickListener {
            isPrompt = !isPrompt
            updateCheckIcon()
        }
    }

    private fun updateCheckIcon() {
        if (isPrompt) {
            vb.cb.setImageResource(R.drawable.select)
        } else {
            vb.cb.setImageResource(R.drawable.unselect)
        }
    }


    interface IVoiceCompleteDialog {
        fun doCancel(left: String)
        fun doConfirm(right: String)
    }
}
