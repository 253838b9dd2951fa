/*
 * Shows a list of ConclusionEntry items under a bold title in a full-screen dialog, anchored to
 * the bottom with a window animation. onCreate positions the window, styles the title and wires
 * the back and copy buttons to the callback. It then creates a vertical LinearLayoutManager and a
 * VoiceConclusionAdapter over the passed list and attaches both to the RecyclerView. The dialog
 * never dismisses itself; closing and copying are left to the IVoiceCompleteDialog implementation.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.R
import com.lornera.app.databinding.DialogVoiceConclusionBinding
import com.lornera.app.views.dialog.adapter.VoiceConclusionAdapter
import com.lornera.common.base.BaseDialog
import com.lornera.lib_database.voice.converter.ConclusionEntry

/**
 * Description: 会议总结内容
 */
class VoiceConclusionDialog(
    context: Context,
    private var conclusionEntryArray: MutableList<ConclusionEntry>,
    private val mIVoiceCompleteDialog: IVoiceCompleteDialog
) : BaseDialog<DialogVoiceConclusionBinding>(context, R.style.dialog) {

    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mVoiceConclusionAdapter: VoiceConclusionAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.main_menu_animStyle)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The bold span runs from 0 to the string's own length, so it covers the whole title.
        vb.title.text = SpannableString("议定事项总结：").apply {
            setSpan(
                StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        vb.btnBack.setOnClickListener {
            mIVoiceCompleteDialog.doCancel("")
        }
        vb.imgCopy.setOnClickListener {
            mIVoiceCompleteDialog.doCopy("")
        }
        mLinearLayoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        mVoiceConclusionAdapter = VoiceConclusionAdapter(context, conclusionEntryArray)
        vb.ry.layoutManager = mLinearLayoutManager
        vb.ry.adapter = mVoiceConclusionAdapter
    }


    /**
     * This is separate from VoiceCompleteDialog.IVoiceCompleteDialog despite the shared name, and
     * it has doCopy in place of doConfirm.
     */
    interface IVoiceCompleteDialog {
        fun doCancel(left: String)
        fun doCopy(right: String)
    }
}
