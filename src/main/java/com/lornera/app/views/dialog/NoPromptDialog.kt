/*
 * Shows a title with two buttons and a toggleable "don't prompt" row whose state is kept in
 * isPrompt and drawn through updateCheckIcon. Confirming writes isPrompt to MmkvSingle under key
 * and then calls doConfirm, while cancelling calls doCancel and stores nothing. Once the title is
 * about to draw, the window height is set from the measured content.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.lornera.app.R
import com.lornera.app.databinding.DialogNoPromptBinding
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.MmkvSingle
import me.jessyan.autosize.utils.AutoSizeUtils

class NoPromptDialog(
    context: Context,
    val t: String,
    val l: String,
    val r: String,
    val key: String,
    val mINoPromptDialog: INoPromptDialog,
) :
    BaseDialog<DialogNoPromptBinding>(context, R.style.dialog) {

    private var isPrompt = false
    private fun updateCheckIcon() {
        if (isPrompt) {
            vb.cb.setImageResource(R.drawable.select)
        } else {
            vb.cb.setImageResource(R.drawable.unselect)
        }
    }

    internal fun getContentHeight():Int{
        // The view heights are only valid after layout, which is why this is called from
        // doOnPreDraw; a fixed 96dp is added on top of the two measured views.
        return vb.title.height + vb.noPrompt.height +  AutoSizeUtils.dp2px(context,96F)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.title.text = t
        vb.cancel.text = l
        vb.sure.text = r
        vb.cancel.setOnClickListener {
            mINoPromptDialog.doCancel("")
        }
        vb.sure.setOnClickListener {
            // The choice is saved before doConfirm runs, so the value is already stored when the
            // listener is called.
            MmkvSingle.encode(key, isPrompt)
            mINoPromptDialog.doConfirm("")
        }
        // Draws the icon once for the initial false state, before any click toggles it.
        updateCheckIcon()
        vb.noPrompt.setOnClickListener {
            isPrompt = !isPrompt
            updateCheckIcon()
        }

        vb.title.doOnPreDraw {
            val layoutHeight = getContentHeight()
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight)
        }
    }

    interface INoPromptDialog {
        fun doCancel(left: String)
        fun doConfirm(right: String)
    }
}
