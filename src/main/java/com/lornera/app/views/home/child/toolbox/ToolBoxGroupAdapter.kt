/*
 * Renders the entries of one group as cells, each with a text, an icon and a corner badge.
 * updateData replaces the whole list and redraws every cell without diffing. Each cell's click
 * reads mCallback at click time and reports the entry id to it; ToolBoxAdapter supplies a
 * GroupCallback that adds the group id.
 */
package com.lornera.app.views.home.child.toolbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.HolderToolBoxGroupEntryBinding
import com.lornera.app.views.badge.BadgeView
import com.lornera.app.views.badge.BadgeView.BadgeType
import com.lornera.common.base.adapter.BaseHolder
import di.dp

class ToolBoxGroupAdapter : RecyclerView.Adapter<ToolBoxGroupAdapter.Holder>() {

    interface Callback {

        fun onEntryClick(entryId: String)
    }

    private var mCallback: Callback? = null

    private var mEntries = listOf<Entry>()

    override fun getItemCount() = mEntries.size

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * The list is swapped and every cell rebound, so even an unchanged list is redrawn in full.
     */
    fun updateData(entries: List<Entry>) {
        mEntries = entries
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(mEntries[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = Holder(
        HolderToolBoxGroupEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    inner class Holder(
        viewBinding: HolderToolBoxGroupEntryBinding
    ) : BaseHolder<HolderToolBoxGroupEntryBinding>(viewBinding) {

        // One badge view is created per holder over the image and is updated on each bind.
        private val mBadgeView = BadgeView(viewBinding.root.context, viewBinding.image)

        fun bind(entry: Entry) {
            // When no resource is known for the id, the text view and image keep whatever they
            // showed before.
            EntryDescription.getTextResId(entry.id)?.let {
                viewBinding.text.text = StringUtils.getString(it)
            }
            EntryDescription.getIconResId(entry.id)?.let {
                viewBinding.image.setImageResource(it)
            }
            // The when expression covers each CornerState case and yields a BadgeType. A Count
            // passes its value through as a number badge, and New, Vip and LimitFree each map to a
            // drawable with its own size in dp.
            when (val cornerState = entry.cornerState) {
                is CornerState.None -> BadgeType.None
                is CornerState.RedDot -> BadgeType.Dot
                is CornerState.Count -> BadgeType.Number(cornerState.value)
                is CornerState.New -> BadgeType.Drawable(
                    R.drawable.icon_tool_new,
                    29.dp.toInt(),
                    15.dp.toInt()
                )

                is CornerState.Vip -> BadgeType.Drawable(
                    R.drawable.icon_vip,
                    20.dp.toInt(),
                    20.dp.toInt()
                )
                is CornerState.LimitFree -> BadgeType.Drawable(
                     R.drawable.icon_vip_limit_time,
                     29.dp.toInt(),
                     15.dp.toInt()
                )
            }.let {
                mBadgeView.updateBadgeType(it)
            }
            // The listener is set again on each bind and captures this entry, so a recycled cell
            // reports the id it currently shows.
            viewBinding.root.setOnClickListener {
                mCallback?.onEntryClick(entry.id)
            }
        }
    }
}
