/*
 * Shows a vertical list of tool sections: an optional leading "recently used" row, then one row
 * per entry group, each row holding its own 4-column grid of entries. Whenever the history list is
 * non-empty, every group position is shifted down by one, and getItemCount, getItemViewType,
 * onBindViewHolder, tabNames and DiffCallback all apply that same offset. updateData diffs the old
 * state against the new one before swapping the lists. Clicks pass from the nested adapters
 * through mHistoryAdapterCallback or a per-holder GroupCallback up to the Callback given to
 * setCallback.
 */
package com.lornera.app.views.home.child.toolbox

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.HolderToolBoxGroupBinding
import com.lornera.app.databinding.HolderToolBoxHistoryBinding
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.views.itemDecoration.GridSpacingItemDecoration
import di.dp

class ToolBoxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * History clicks report only the entry id, while group clicks also report the id of the group
     * the entry sits in.
     */
    interface Callback {
        fun onHistoryClick(entryId: String)
        fun onEntryClick(groupId: String, entryId: String)
    }

    companion object {
        const val TYPE_HISTORY = 0
        const val TYPE_GROUP = 1

        /**
         * Group ids missing from this map get no title, so getGroupTitle returns null for them.
         */
        private val mGroupDescriptionMap = mapOf(
            "WORK_SCAN" to R.string.tool_title1,
            "FORMAT_CONVERT" to R.string.tool_title2,
            "EDUCATION_SCENE" to R.string.tool_title3,
            "IMAGE_PROCESS" to R.string.tool_title4,
            "PDF_TOOL" to R.string.tool_title5
        )

        /**
         * The string is resolved through StringUtils on each call, not cached.
         */
        fun getGroupTitle(groupId: String) =
            mGroupDescriptionMap[groupId]?.let { StringUtils.getString(it) }
    }

    private var mCallback: Callback? = null

    /**
     * Both lists are replaced only in updateData, so DiffCallback can compare the previous state
     * with the new one.
     */
    private var mHistory = listOf<String>()
    private var mEntryGroups = listOf<EntryGroup>()

    /**
     * Example: 3 groups with a non-empty history give 4 rows, and 3 groups with an empty history
     * give 3 rows.
     */
    override fun getItemCount() =
        mEntryGroups.size + (if (mHistory.isNotEmpty()) 1 else 0)

    override fun getItemViewType(position: Int) =
        if (position == 0 && mHistory.isNotEmpty()) TYPE_HISTORY else TYPE_GROUP

    /**
     * Groups whose id has no title are left out by mapNotNull, so this list holds fewer labels
     * than getItemCount whenever such a group is present.
     */
    val tabNames: List<String>
        get() = buildList {
            if (mHistory.isNotEmpty()) {
                add(StringUtils.getString(R.string.tool_recently_used))
            }
            addAll(mEntryGroups.mapNotNull { getGroupTitle(it.id) })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HistoryHolder -> holder.bind(mHistory)
            is GroupHolder -> {
                // Example: with history, position 1 maps to group index 0; without history,
                // position 1 maps to group index 1.
                val index = position - (if (mHistory.isNotEmpty()) 1 else 0)
                val entryGroup = mEntryGroups[index]
                holder.bind(entryGroup)
                // The last group fills the parent's height
                if (index == mEntryGroups.lastIndex) {
                    holder.viewBinding.root.layoutParams.height = MATCH_PARENT
                } else {
                    holder.viewBinding.root.layoutParams.height = holder.mDefaultHeight
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        // init runs once per holder at creation, so the layout manager and nested adapter are set
        // up once, and bind only pushes data.
        TYPE_HISTORY -> HistoryHolder(
            HolderToolBoxHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply { init() }

        TYPE_GROUP -> GroupHolder(
            HolderToolBoxGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply { init() }

        else -> throw IllegalStateException("[onCreateViewHolder]No support holder for type $viewType")
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * The diff is computed while the fields still hold the old lists, and the fields are swapped
     * before dispatch, so the rebinds that dispatch triggers read the new data.
     */
    fun updateData(history: List<String>, entryGroups: List<EntryGroup>) {
        val diffResult = DiffUtil.calculateDiff(
            DiffCallback(
                mHistory,
                history,
                mEntryGroups,
                entryGroups
            )
        )
        mHistory = history
        mEntryGroups = entryGroups
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * A single instance is shared by all HistoryHolders, and it reads mCallback at click time, so
     * a later setCallback still takes effect.
     */
    private val mHistoryAdapterCallback = object : ToolBoxHistoryAdapter.Callback {
        override fun onEntryClick(entryId: String) {
            mCallback?.onHistoryClick(entryId)
        }
    }

    inner class HistoryHolder(
        viewBinding: HolderToolBoxHistoryBinding
    ) : BaseHolder<HolderToolBoxHistoryBinding>(viewBinding) {

        /**
         * Each holder owns one nested adapter, which it keeps across rebinds.
         */
        private val mAdapter = ToolBoxHistoryAdapter()

        fun bind(entries: List<String>) {
            viewBinding.tvTitle.text = StringUtils.getString(R.string.tool_recently_used)
            mAdapter.updateData(entries)
            mAdapter.setCallback(mHistoryAdapterCallback)
        }

        fun init() {
            viewBinding.rvEntry.layoutManager =
                GridLayoutManager(viewBinding.root.context, 4)
            viewBinding.rvEntry.adapter = mAdapter
        }
    }

    /**
     * Each GroupHolder has one GroupCallback, which stores the id of the group last bound, so
     * clicks in a recycled holder report the current group.
     */
    inner class GroupCallback : ToolBoxGroupAdapter.Callback {

        private var mGroupId: String? = null

        override fun onEntryClick(entryId: String) {
            val groupId = mGroupId
            // A click that arrives before any group id has been set is dropped.
            if (groupId != null) {
                mCallback?.onEntryClick(groupId, entryId)
            }
        }

        fun setGroupId(groupId: String) {
            mGroupId = groupId
        }
    }

    inner class GroupHolder(
        viewBinding: HolderToolBoxGroupBinding
    ) : BaseHolder<HolderToolBoxGroupBinding>(viewBinding) {

        private val mAdapter = ToolBoxGroupAdapter()
        private val mGroupCallback = GroupCallback()
        /**
         * This is read from the inflated layout params before any bind changes them, so it keeps
         * the layout's own height for onBindViewHolder to restore.
         */
        val mDefaultHeight = viewBinding.root.layoutParams.height

        fun bind(group: EntryGroup) {
            getGroupTitle(group.id)?.let {
                viewBinding.tvTitle.text = it
            }
            mAdapter.updateData(group.entries)
            mGroupCallback.setGroupId(group.id)
            mAdapter.setCallback(mGroupCallback)
        }

        fun init() {
            viewBinding.rvEntry.apply {
                layoutManager = GridLayoutManager(
                    viewBinding.root.context,
                    4
                )
                // Removing the first decoration keeps the list at one spacing decoration if init
                // runs again on the same RecyclerView.
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                // The first argument, 4, matches the span count of the GridLayoutManager above.
                addItemDecoration(
                    GridSpacingItemDecoration(
                        4,
                        0,
                        28.dp.toInt(),
                        false
                    )
                )
                adapter = mAdapter
            }
        }
    }

    /**
     * Applies the same history offset to the old and new lists separately, because the history row
     * can appear or disappear between updates.
     */
    class DiffCallback(
        private val oldHistory: List<String>,
        private val newHistory: List<String>,
        private val oldGroups: List<EntryGroup>,
        private val newGroups: List<EntryGroup>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() =
            oldGroups.size + (if (oldHistory.isNotEmpty()) 1 else 0)

        override fun getNewListSize() =
            newGroups.size + (if (newHistory.isNotEmpty()) 1 else 0)

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldIsHistory = oldHistory.isNotEmpty() && oldItemPosition == 0
            val newIsHistory = newHistory.isNotEmpty() && newItemPosition == 0
            // When exactly one side is the history row, the items differ, so the history row is
            // never matched with a group.
            if (oldIsHistory xor newIsHistory) return false
            return if (oldIsHistory && newIsHistory) {
                true
            } else {
                // Example: an old list with history and a new list without it map old position 2
                // and new position 1 both to group index 1.
                val oldIndex = oldItemPosition - (if (oldHistory.isNotEmpty()) 1 else 0)
                val newIndex = newItemPosition - (if (newHistory.isNotEmpty()) 1 else 0)
                val oldGroup = oldGroups[oldIndex]
                val newGroup = newGroups[newIndex]
                oldGroup.id == newGroup.id
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Only the old side is checked, because DiffUtil calls this only for pairs that
            // areItemsTheSame accepted, and those are either both history rows or both group rows.
            val oldIsHistory = oldHistory.isNotEmpty() && oldItemPosition == 0
            return if (oldIsHistory) {
                oldHistory == newHistory
            } else {
                val oldIndex = oldItemPosition - (if (oldHistory.isNotEmpty()) 1 else 0)
                val newIndex = newItemPosition - (if (newHistory.isNotEmpty()) 1 else 0)
                val oldGroup = oldGroups[oldIndex]
                val newGroup = newGroups[newIndex]
                // Titles derive from the id, which already matched in areItemsTheSame, so only the
                // entries decide whether a group row is rebound.
                oldGroup.entries == newGroup.entries
            }
        }
    }
}
