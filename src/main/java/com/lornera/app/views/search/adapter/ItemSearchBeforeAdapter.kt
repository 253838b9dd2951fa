/*
 * Feeds a RecyclerView on the search screen with up to two sections: a history section (a header
 * plus one row per SearchHistory) and a hot section (a header plus one row per hot string).
 * getItemCount and getItemViewType work out the row layout from the isFolder flag and the current
 * list sizes, onCreateViewHolder inflates the matching binding, and onBindViewHolder picks a set*
 * method by holder class. Taps go to ItemSearchBeforeOnItemClick. Deleting one history entry or
 * clearing them all changes list in place and rebinds every row, and setList swaps both data sets
 * and then rebinds.
 */
package com.lornera.app.views.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemSearchbefore1Binding
import com.lornera.app.databinding.ItemSearchbefore2Binding
import com.lornera.app.databinding.ItemSearchbefore4Binding
import com.lornera.app.views.search.interfaces.ItemSearchBeforeOnItemClick
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.lib_database.doc.entity.SearchHistory

/**
 * The setting flag only chooses the hot header's title. When isFolder is true, the hot section is
 * left out entirely and only history rows are counted.
 */
class ItemSearchBeforeAdapter(
    private val mContext: Context,
    private var list: MutableList<SearchHistory>,
    private var hots: List<String>,
    setting: Boolean,
    isFolder:Boolean,
    private val onItemClick: ItemSearchBeforeOnItemClick
) :
    RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * These are distinct view-type ids that onCreateViewHolder switches on. Their values only need
     * to differ from each other.
     */
    private val TYPE_HISTORY_NORMAL = 1000
    private val TYPE_HISTORY_TOP = 1003
    private val TYPE_HOT_TOP = 1002
    private val TYPE_HOT_NORMAL = 1004

    private var isSetting_push: Boolean = false
    private var isFolder: Boolean = false
    private var mRecyclerView: RecyclerView? = null
    /**
     * The base adapter's scroll hooks are left empty, so this adapter does nothing on scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /**
     * The init block copies the constructor flags into the mutable fields. The isFolder field
     * shadows the constructor parameter of the same name, so this.isFolder is needed here.
     */
    init {
        isSetting_push = setting
        this.isFolder = isFolder
    }

    /**
     * 绑定头布局
     */
    private fun onBindingHistoryTopView(viewGroup: ViewGroup): ItemSearchbefore1Binding {
        // attachToParent is false because RecyclerView attaches item views itself.
        return ItemSearchbefore1Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    /**
     * 绑定历史列表布局
     */
    private fun onBindingHistoryView(viewGroup: ViewGroup): ItemSearchbefore2Binding {

        return ItemSearchbefore2Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    /**
     * 绑定热门列表头布局
     */
    private fun onBindingHotTopView(viewGroup: ViewGroup): ItemSearchbefore1Binding {
        // This header uses the same binding class as the history header, so setHotTop hides the
        // clear-all control that setTop shows.
        return ItemSearchbefore1Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    /**
     * 绑定热门列表布局
     */
    private fun onBindingHotView(viewGroup: ViewGroup): ItemSearchbefore4Binding {
        return ItemSearchbefore4Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }


    /**
     * 历史列表数据
     */
    private fun setHistory(holder: RecyclerView.ViewHolder, position: Int) {
        // History rows start at position 1, after the header, so position - 1 is the index into
        // list. For example, position 1 maps to list[0].
        if (list.isNotEmpty()) {
            val historyData = list[position - 1]

            (holder as ViewHolderHistory).viewBinding.historyLayout.setOnClickListener {
                // The position and the entry are captured at bind time. Because every change calls
                // notifyDataSetChanged, all rows rebind and these captured values stay current.
                onItemClick.openHistory(position, historyData)
            }

            (holder as ViewHolderHistory).viewBinding.historyTv.text = historyData.label

            (holder as ViewHolderHistory).viewBinding.cross.setOnClickListener {
                // The callback runs before the entry is removed, so it still sees the entry in
                // list. The full refresh that follows moves every later row and the hot section up
                // by one.
                onItemClick.clearPosition(position, historyData)
                list.remove(historyData)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 热门列表数据
     */
    private fun setHot(holder: RecyclerView.ViewHolder, position: Int, code: Int) {
        // Only the first three ranks get a medal image and the later ones a number; the size checks
        // keep a short hots list from being indexed past its end.
        if (position == code && hots.isNotEmpty()) {

            (holder as ViewHolderHot).viewBinding.hotImg.setBackgroundResource(R.drawable.hot_search1)
            (holder as ViewHolderHot).viewBinding.hotImg.visibility = View.VISIBLE
            (holder as ViewHolderHot).viewBinding.hotNumber.visibility = View.GONE
            (holder as ViewHolderHot).viewBinding.hotTitle.text = hots[0]
            (holder as ViewHolderHot).viewBinding.hotTitle.setTextColor(ColorUtils.getColor(R.color.color_FFFF4400))

        } else if (position == code + 1 && hots.size >= 2) {
            (holder as ViewHolderHot).viewBinding.hotImg.setBackgroundResource(R.drawable.hot_search2)
            (holder as ViewHolderHot).viewBinding.hotImg.visibility = View.VISIBLE
            (holder as ViewHolderHot).viewBinding.hotNumber.visibility = View.GONE
            (holder as ViewHolderHot).viewBinding.hotTitle.text = hots[1]
            (holder as ViewHolderHot).viewBinding.hotTitle.setTextColor(ColorUtils.getColor(R.color.black))
        } else if (position == code + 2 && hots.size >= 3) {
            (holder as ViewHolderHot).viewBinding.hotImg.setBackgroundResource(R.drawable.hot_search3)
            (holder as ViewHolderHot).viewBinding.hotImg.visibility = View.VISIBLE
            (holder as ViewHolderHot).viewBinding.hotNumber.visibility = View.GONE
            (holder as ViewHolderHot).viewBinding.hotTitle.text = hots[2]
            (holder as ViewHolderHot).viewBinding.hotTitle.setTextColor(ColorUtils.getColor(R.color.black))
        } else if (position >= code + 3 && position - code < hots.size) {
            (holder as ViewHolderHot).viewBinding.hotImg.visibility = View.GONE
            (holder as ViewHolderHot).viewBinding.hotNumber.visibility = View.VISIBLE
            (holder as ViewHolderHot).viewBinding.hotTitle.text = hots[position - code]
            (holder as ViewHolderHot).viewBinding.hotTitle.setTextColor(ColorUtils.getColor(R.color.black))
        }

        (holder as ViewHolderHot).viewBinding.hotLayout.setOnClickListener {
            // The same position - code index is used here even when none of the branches above
            // matched.
            onItemClick.openHot(position, hots[position-code])
        }
    }


    /**
     * 热门列表头部数据
     */
    private fun setHotTop(holder: RecyclerView.ViewHolder) {
        // The title depends only on the flag given to the constructor. It cannot change after
        // construction.
        if (isSetting_push) {
            (holder as ViewHolderHotTop).viewBinding.topTv.text =
                StringUtils.getString(R.string.doc_search_title1)
        } else {
            (holder as ViewHolderHotTop).viewBinding.topTv.text =
                StringUtils.getString(R.string.doc_search_title2)
        }
        (holder as ViewHolderHotTop).viewBinding.historyEmpty.visibility = View.GONE
    }

    /**
     * 历史列表头部数据
     */
    private fun setTop(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolderHistoryTop).viewBinding.topTv.text =
            StringUtils.getString(R.string.doc_search_history)
        (holder as ViewHolderHistoryTop).viewBinding.historyEmpty.visibility = View.VISIBLE
        (holder as ViewHolderHistoryTop).viewBinding.historyEmpty.setOnClickListener {
            // The callback gets the same list object before it is cleared, so at call time it sees
            // every entry.
            onItemClick.clearAll(0, list)
            list.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Worked example for non-folder mode with 2 history entries and 5 hot strings: the count is 2
     * + 5 + 2 = 9. The two extra rows are the two section headers.
     */
    override fun getItemCount(): Int {
        var count = 0
        // In folder mode an empty history shows nothing at all, not even a header.
        if (isFolder) {
            if (list.size == 0) {
                count = 0
            } else {
                count = list.size  + 1
            }
            return count
        } else {
            if (list.size == 0) {
                // With no history, only the hot header and the hot rows remain.
                count = hots.size + 1
            } else {
                count = list.size + hots.size + 2
            }
            return count
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (isFolder) {
            return if (position == 0 ) {
                TYPE_HISTORY_TOP
            } else {
                TYPE_HISTORY_NORMAL
            }
        } else {
            // This branch must match getItemCount. Without history, the hot header moves to
            // position 0.
            if (list.size == 0) {
                return if (position == 0) {
                    TYPE_HOT_TOP
                } else {
                    TYPE_HOT_NORMAL
                }
            } else {
                // Continuing the example with 2 history entries: position 0 is the history header,
                // positions 1–2 are entries, position 3 is the hot header, and positions 4–8 are
                // hot rows.
                return if (position == 0) {
                    TYPE_HISTORY_TOP
                } else if (position > 0 && position <= list.size) {
                    TYPE_HISTORY_NORMAL
                } else if (position == list.size + 1) {
                    TYPE_HOT_TOP
                } else {
                    TYPE_HOT_NORMAL
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The two branches differ only in the offset passed to setHot. This offset is the position
        // of the first hot row.
        if (list.size == 0) {
            if (holder is ViewHolderHistoryTop) {
                setTop(holder)
            } else if (holder is ViewHolderHistory) {
                setHistory(holder, position)
            } else if (holder is ViewHolderHotTop) {
                setHotTop(holder)
            } else if (holder is ViewHolderHot) {
                // With no history, the hot header is at 0, so the first hot row is at position 1.
                setHot(holder, position,  1)
            }
        } else {
            if (holder is ViewHolderHistoryTop) {
                setTop(holder)
            } else if (holder is ViewHolderHistory) {
                setHistory(holder, position)
            } else if (holder is ViewHolderHotTop) {
                setHotTop(holder)
            } else if (holder is ViewHolderHot) {
                // The history header and entries take positions 0 to list.size, and the hot header
                // takes list.size + 1. So in the example the hot rows start at 4, and position 4
                // maps to hots[0].
                setHot(holder, position,  list.size + 2)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HISTORY_TOP) {
            ViewHolderHistoryTop(onBindingHistoryTopView(parent))
        } else if (viewType == TYPE_HISTORY_NORMAL) {
            ViewHolderHistory(onBindingHistoryView(parent))
        } else if (viewType == TYPE_HOT_TOP) {
            ViewHolderHotTop(onBindingHotTopView(parent))
        } else if (viewType == TYPE_HOT_NORMAL) {
            ViewHolderHot(onBindingHotView(parent))
        } else {
            // An unknown view type falls back to a history row.
            ViewHolderHistory(onBindingHistoryView(parent))
        }
    }

    /**
     * Both references are replaced rather than copied. Later deletions through the row controls
     * change the list passed in here.
     */
    fun setList(list: MutableList<SearchHistory>, hot: List<String>) {

        this.list = list
        this.hots = hot
        notifyDataSetChanged()
    }

    class ViewHolderHistoryTop(viewBinding: ItemSearchbefore1Binding) :
        BaseHolder<ItemSearchbefore1Binding>(viewBinding)

    class ViewHolderHistory(viewBinding: ItemSearchbefore2Binding) :
        BaseHolder<ItemSearchbefore2Binding>(viewBinding)

    class ViewHolderHotTop(viewBinding: ItemSearchbefore1Binding) :
        BaseHolder<ItemSearchbefore1Binding>(viewBinding)

    class ViewHolderHot(viewBinding: ItemSearchbefore4Binding) :
        BaseHolder<ItemSearchbefore4Binding>(viewBinding)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        /**
         * With no payloads, this falls through to the full bind.
         */
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position)
        } else {
            // When payloads are present, their contents are ignored and the same full dispatch
            // runs as in onBindViewHolder.
            if (list.size == 0) {
                if (holder is ViewHolderHistoryTop) {
                    setTop(holder)
                } else if (holder is ViewHolderHistory) {
                    setHistory(holder, position)
                } else if (holder is ViewHolderHotTop) {
                    setHotTop(holder)
                } else if (holder is ViewHolderHot) {
                    setHot(holder, position,  1)
                }
            } else {
                if (holder is ViewHolderHistoryTop) {
                    setTop(holder)
                } else if (holder is ViewHolderHistory) {
                    setHistory(holder, position)
                } else if (holder is ViewHolderHotTop) {
                    setHotTop(holder)
                } else if (holder is ViewHolderHot) {
                    setHot(holder, position,  list.size + 2)
                }
            }
        }
    }
}
