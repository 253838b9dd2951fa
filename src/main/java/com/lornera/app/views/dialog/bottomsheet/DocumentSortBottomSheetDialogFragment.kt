/*
 * Bottom sheet listing six document sort orders, with the one whose enum name equals sortName
 * marked as selected. initView first resets all six indicator images to the unselected drawable,
 * then marks the match, so an unknown name leaves none marked. The indicator images are made
 * non-clickable and click handlers go only on the six row layouts. A tap on any row sends that
 * row's DocumentSort to the optional listener through setChecked.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.view.View
import android.widget.ImageView
import com.lornera.app.R
import com.lornera.app.databinding.DialogDocumentsortBinding
import com.lornera.common.base.BaseBottomSheetDialogFragment
import com.lornera.common.type.DocumentSort

/**
 * 目录排列方式
 * */
class DocumentSortBottomSheetDialogFragment(
    private val sortName: String,
    private val listener: OnClickListener? = null
) :
    BaseBottomSheetDialogFragment() {
    private val vb: DialogDocumentsortBinding by lazy { DialogDocumentsortBinding.inflate(layoutInflater) }

    private fun initView() {
        // Resetting every indicator first means at most one shows the selected image after the
        // checks below.
        vb.verCb1.setImageResource(R.drawable.unselect)
        vb.verCb2.setImageResource(R.drawable.unselect)
        vb.verCb3.setImageResource(R.drawable.unselect)
        vb.verCb4.setImageResource(R.drawable.unselect)
        vb.verCb5.setImageResource(R.drawable.unselect)
        vb.verCb6.setImageResource(R.drawable.unselect)
        // The match is on enum names, e.g. a sortName of DocumentSort.NAME_TO_Z.name marks verCb5;
        // rows 1 to 6 follow the order of these checks.
        if (sortName == DocumentSort.CREAT_TIME_TO_OLD.name) {
            vb.verCb1.setImageResource(R.drawable.select)
        } else if (sortName == DocumentSort.CREAT_TIME_TO_NEW.name) {
            vb.verCb2.setImageResource(R.drawable.select)
        } else if (sortName == DocumentSort.MODIFY_TIME_TO_OLD.name) {
            vb.verCb3.setImageResource(R.drawable.select)
        } else if (sortName == DocumentSort.MODIFY_TIME_TO_NEW.name) {
            vb.verCb4.setImageResource(R.drawable.select)
        } else if (sortName == DocumentSort.NAME_TO_Z.name) {
            vb.verCb5.setImageResource(R.drawable.select)
        } else if (sortName == DocumentSort.NAME_TO_A.name) {
            vb.verCb6.setImageResource(R.drawable.select)
        }
        vb.verCb1.isClickable=false
        vb.verCb2.isClickable=false
        vb.verCb3.isClickable=false
        vb.verCb4.isClickable=false
        vb.verCb5.isClickable=false
        vb.verCb6.isClickable=false
        vb.crossImg.setOnClickListener {
            this.dismiss()
        }
        // Row taps neither redraw the indicators nor dismiss the sheet; only the listener is told.
        vb.sortlayout1.setOnClickListener {
            setChecked(vb.verCb1, DocumentSort.CREAT_TIME_TO_OLD)
        }
        vb.sortlayout2.setOnClickListener {
            setChecked(vb.verCb2, DocumentSort.CREAT_TIME_TO_NEW)
        }
        vb.sortlayout3.setOnClickListener {
            setChecked(vb.verCb3, DocumentSort.MODIFY_TIME_TO_OLD)
        }
        vb.sortlayout4.setOnClickListener {
            setChecked(vb.verCb4, DocumentSort.MODIFY_TIME_TO_NEW)
        }
        vb.sortlayout5.setOnClickListener {
            setChecked(vb.verCb5, DocumentSort.NAME_TO_Z)
        }
        vb.sortlayout6.setOnClickListener {
            setChecked(vb.verCb6, DocumentSort.NAME_TO_A)
        }

    }

    /**
     * Forwards d to the listener and does nothing when it is null; the indicators keep what
     * initView drew.
     */
    private fun setChecked(view: ImageView, d: DocumentSort) {

         listener?.doConfirm(d)

    }

    /**
     * Gives this sheet the CommonCustomBottomSheetDialog style, which the other sheets shown do
     * not override.
     */
    override fun getTheme(): Int {
        return R.style.CommonCustomBottomSheetDialog
    }

    override fun init() {
        initView()
    }

    override fun initRootView(): View {
        return vb.root
    }



    /**
     * Called once per row tap, including a tap on the order that is already selected.
     */
    interface OnClickListener {
        fun doConfirm(d: DocumentSort)

    }

}
