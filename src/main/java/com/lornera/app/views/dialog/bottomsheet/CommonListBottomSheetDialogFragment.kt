/*
 * Bottom sheet that shows a caller-supplied adapter and layout manager as a titled list and relays
 * item taps to an optional listener. init sets up the close button, the title and the list, and
 * initRootView returns the root of the same binding.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.DialogCommonBottomListBinding
import com.lornera.common.base.BaseBottomSheetDialogFragment
import com.lornera.common.base.adapter.BaseBottomListAdapter

class CommonListBottomSheetDialogFragment<T : RecyclerView.ViewHolder>
    (
    val title: String = "",
    val adapter: BaseBottomListAdapter<T>,
    val layoutManager: RecyclerView.LayoutManager,
    val listener: OnClickListener? = null
) : BaseBottomSheetDialogFragment() {
    /**
     * Inflated once on first access, so init and initRootView work on one view tree.
     */
    private val vb: DialogCommonBottomListBinding by lazy { DialogCommonBottomListBinding.inflate(layoutInflater) }
    override fun init() {
        vb.ivCancel.setOnClickListener {
            this.dismiss()
        }
        vb.tvTitle.text = title
        vb.rv.layoutManager = layoutManager
        vb.rv.adapter =  adapter
        // Taps are passed on with the adapter's position unchanged; when listener is null they are
        // ignored and the sheet stays open.
        adapter.setOnItemClickListener(object : BaseBottomListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                listener?.onItemClick(position)
            }
        })
    }

    override fun initRootView(): View {
        return vb.root
    }


    interface OnClickListener {
        fun onItemClick(position: Int)
    }
}
