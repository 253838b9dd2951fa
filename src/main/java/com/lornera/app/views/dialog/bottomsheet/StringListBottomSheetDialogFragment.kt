/*
 * Shows a bottom sheet listing the given strings in a vertical RecyclerView. Tapping a row
 * forwards its position to the optional Listener, and the cancel icon dismisses the sheet.
 */
package com.lornera.app.views.dialog.bottomsheet

import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.databinding.DialogCommonBottomListBinding
import com.lornera.app.views.dialog.adapter.BottomStringListAdapter
import com.lornera.common.base.BaseBottomSheetDialogFragment
import android.view.View

class StringListBottomSheetDialogFragment(
    private val strList: List<String>,
    private val listener: Listener? = null
) :
    BaseBottomSheetDialogFragment() {
    interface Listener {
        fun onItemClick(position: Int)
    }

    override fun initRootView(): View {
        return vb.root
    }

    /**
     * The binding is inflated on first access, so initRootView and init use the same views.
     */
    private val vb by lazy {
        DialogCommonBottomListBinding.inflate(layoutInflater)
    }

    override fun init() {
        val bottomStringListAdapter = BottomStringListAdapter(
            strList,
            object : BottomStringListAdapter.Listener {
                override fun onItemClick(position: Int) {
                    // With a null listener a tap does nothing, and this wrapper never dismisses
                    // the sheet.
                    listener?.onItemClick(position)
                }
            }
        )
        val linearLayoutManager = LinearLayoutManager(requireContext())
        vb.run {
            ivCancel.setOnClickListener {
                dismiss()
            }

            rv.layoutManager = linearLayoutManager
            rv.adapter = bottomStringListAdapter
        }
    }
}
