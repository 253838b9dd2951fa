/*
 * Shows a bottom sheet with a four-column grid of BottomImageBean items and passes the tapped bean
 * to Listener. The close button only dismisses.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.lornera.app.databinding.DialogBottomSelectionImageBinding
import com.lornera.app.views.dialog.adapter.BottomSelectionImageAdapter
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.common.base.BaseBottomSheetDialogFragment

class SelectionImageBottomSheetDialogFragment(
    private var list: ArrayList<BottomImageBean>,
    private val listener: Listener? = null,
) : BaseBottomSheetDialogFragment() {
    private val vb by lazy { DialogBottomSelectionImageBinding.inflate(layoutInflater) }

    override fun initRootView(): View {
        return vb.root
    }

    private fun initView() {
        vb.crossV.setOnClickListener {
            dismiss()
        }
        // Four columns per row, so 10 items fill three rows of 4, 4 and 2.
        val manager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        vb.rv.layoutManager = manager
        // requireContext throws if the fragment is not attached.
        val adapter = BottomSelectionImageAdapter(requireContext(), list, object : BottomSelectionImageAdapter.OnItemClick {
            override fun onItemClick(s: BottomImageBean) {
                listener?.doSelection(s)
            }
        })
        vb.rv.adapter = adapter
    }


    override fun init() {
        initView()
    }

    /**
     * This is a plain interface, so Kotlin callers need an object expression rather than a lambda.
     */
    interface Listener {
        fun doSelection(bean: BottomImageBean)
    }
}
