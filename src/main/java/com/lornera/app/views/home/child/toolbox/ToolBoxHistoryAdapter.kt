/*
 * Shows recently used entry ids as cells with a text and an icon, without badges. updateData
 * replaces the list and rebinds every cell. Clicks report the entry id to the Callback;
 * ToolBoxAdapter routes them to its onHistoryClick.
 */
package com.lornera.app.views.home.child.toolbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.databinding.HolderToolBoxHistoryEntryBinding
import com.lornera.common.base.adapter.BaseHolder

class ToolBoxHistoryAdapter : RecyclerView.Adapter<ToolBoxHistoryAdapter.Holder>() {

    interface Callback {
        fun onEntryClick(entryId: String)
    }

    private var mCallback: Callback? = null

    /**
     * Holds entry ids only; the text and icon for each one are looked up in EntryDescription at
     * bind time.
     */
    private var mHistory = listOf<String>()

    override fun getItemCount() = mHistory.size

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * The list is swapped and all cells are refreshed with no diff.
     */
    fun updateData(history: List<String>) {
        mHistory = history
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(mHistory[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = Holder(
        HolderToolBoxHistoryEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    inner class Holder(
        viewBinding: HolderToolBoxHistoryEntryBinding
    ) : BaseHolder<HolderToolBoxHistoryEntryBinding>(viewBinding) {

        fun bind(entryId: String) {
            // An id with no known resource leaves the previous text or icon in place.
            EntryDescription.getTextResId(entryId)?.let {
                viewBinding.text.text = StringUtils.getString(it)
            }
            EntryDescription.getIconResId(entryId)?.let {
                viewBinding.image.setImageResource(it)
            }
            // The listener is set again on each bind and captures the id now shown, so recycled
            // cells report the right entry.
            viewBinding.root.setOnClickListener {
                mCallback?.onEntryClick(entryId)
            }
        }
    }
}
