/*
 * Turns a list of ToolEntry sections into a vertical home-screen list that has one row per entry
 * plus a trailing spacer row. When the first entry's title is ToolTitle.USED, row 0 is drawn as a
 * strip of up to four recent tools. Every other entry becomes a titled section whose tools sit in
 * a nested four-column grid driven by ToolBoxChildAdapter. Tool taps go through
 * VipManager.onFunctionClick, which is handed a callback that calls IToolBoxAdapter.toCreate with
 * the tool's url. setList supplies both the entries and the spacer height, so rows show nothing
 * but the spacer until it is called.
 */
package com.lornera.app.views.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lornera.app.databinding.ItemHome7Binding
import com.lornera.app.databinding.ItemHome9Binding
import com.lornera.app.databinding.ItemToolBodyBinding
import com.lornera.app.views.home.bean.ToolEntry
import com.lornera.app.views.home.interfaces.IToolBoxAdapter
import com.lornera.app.views.home.tool.ToolEnum
import com.lornera.app.views.home.tool.ToolTitle
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.Vip
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter

import me.jessyan.autosize.utils.AutoSizeUtils

import kotlin.math.ceil

/**
 * mActivity is used only as the context for the nested grids, and lifecycleScope is only passed on
 * to each ToolBoxChildAdapter.
 */
class ToolBoxAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope,
    itemHomeOnItemClick: IToolBoxAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * setList replaces this list as a whole; adapter position i reads mToolArray[i] for every row
     * except the last, which is the spacer.
     */
    private var mToolArray: MutableList<ToolEntry> = mutableListOf()
    private val onItemClick: IToolBoxAdapter = itemHomeOnItemClick
    /**
     * Spacer height in pixels from setList; until then it is 0, so the spacer row gets zero
     * height.
     */
    private var mH: Int = 0
    /**
     * Reassigned on every tool-row bind, so it only ever holds the grid of the section bound most
     * recently.
     */
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * ItemType
     */
    private val TYPE_TOOL: Int = 1002
    private val TYPE_RECENT: Int = 1003
    /**
     * onCreateViewHolder also falls back to the spacer layout for any type it does not recognise.
     */
    private val TYPE_NULL: Int = 1001

    private var mRecyclerView: RecyclerView? = null

    private fun getLayout(layoutId: Int): View =
        LayoutInflater.from(mContext).inflate(layoutId, null)

    /**
     * The extra slot is the spacer, so an empty list still yields one row.
     */
    override fun getItemCount(): Int = mToolArray.size + 1

    /**
     * Example: entries [USED, A, B] give a count of 4 and the types RECENT, TOOL, TOOL, NULL;
     * entries [A, B] give a count of 3 and the types TOOL, TOOL, NULL.
     */
    override fun getItemViewType(position: Int): Int {
        if (mToolArray.isNotEmpty() && (mToolArray[0].title == ToolTitle.USED)) {
            return when (position) {
                0 -> TYPE_RECENT
                itemCount - 1 -> TYPE_NULL
                else -> TYPE_TOOL
            }
        } else {
            return when (position) {
                itemCount - 1 -> TYPE_NULL
                else -> TYPE_TOOL
            }
        }
    }

    /**
     * Keeps the first RecyclerView seen, and a later attach does not replace it; any exception is
     * printed and swallowed, so attaching never throws.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        try {
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView
            }
            ifGridLayoutManager()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when the outer list uses a GridLayoutManager, and then gives every row a span of
     * 1; any other layout manager is left untouched.
     */
    private fun ifGridLayoutManager() {
        val layoutManager = mRecyclerView?.layoutManager ?: return
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }

            }
        }
    }

    /**
     * The holder class fixed in onCreateViewHolder picks which setter binds the row.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderTool) {
            setTool(holder, position)
        } else if (holder is ViewHolderRecent) {
            setRecent(holder, position)
        } else if (holder is ViewHolderEmpty) {
            setEmpty(holder)
        }
    }

    private fun setEmpty(holder: RecyclerView.ViewHolder) {
        // The spacer is full width and mH tall; these params are RelativeLayout ones, so they suit
        // only a spacer whose parent in the item layout is a RelativeLayout.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mH)
        (holder as ViewHolderEmpty).viewBinding.empty.layoutParams = params
    }

    // Shows up to four recently used tools; unused slots stay invisible.
    @SuppressLint("SetTextI18n")
    private fun setRecent(holder: RecyclerView.ViewHolder, position: Int) {
        // The tools of the USED entry, since this row is only created at position 0 when the first
        // title is USED.
        val toolEntry = mToolArray[position].list

        if (toolEntry.isNotEmpty()) {
            val item1 = (holder as ViewHolderRecent)
            item1.viewBinding.toolLy1.visibility = View.VISIBLE
            val tool1 = toolEntry[0]

            // Looked up by functionName and handed to onFunctionClick, which decides whether the
            // toCreate callback runs.
            val function1 = VipManager.getFunctionInfo(tool1.functionName)
            // No VIP info or no remaining count
            val isLocked1 = function1 !is Vip || function1.count <= 0

            // The listener is set again on every bind, so a recycled holder does not keep the
            // click of the tool it showed before.
            item1.viewBinding.toolLy1.setOnClickListener {
                VipManager.onFunctionClick(mContext, function1, ClickParams()) {
                    onItemClick.toCreate(tool1.url, 0)
                }
            }

            item1.viewBinding.toolImg1.setImageResource(ToolEnum.getResId(tool1.url))
            item1.viewBinding.toolTv1.text = tool1.title
            item1.viewBinding.toolTv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            (holder as ViewHolderRecent).viewBinding.toolLy1.visibility = View.INVISIBLE
        }

        // Slot k is shown only when the list has at least k tools; for example, two tools fill
        // slots 1 and 2 and hide slots 3 and 4. INVISIBLE keeps the space of hidden slots, so the
        // visible tiles stay in place.
        if (toolEntry.size > 1) {
            val item2 = (holder as ViewHolderRecent)
            item2.viewBinding.toolLy2.visibility = View.VISIBLE
            val tool2 = toolEntry[1]

            val function2 = VipManager.getFunctionInfo(tool2.functionName)
            val isLocked2 = function2 !is Vip || function2.count <= 0
            item2.viewBinding.toolLy2.setOnClickListener {
                VipManager.onFunctionClick(mContext, function2, ClickParams()) {
                    onItemClick.toCreate(tool2.url, 0)
                }
            }

            item2.viewBinding.toolImg2.setImageResource(ToolEnum.getResId(tool2.url))
            item2.viewBinding.toolTv2.text = tool2.title
            item2.viewBinding.toolTv2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            (holder as ViewHolderRecent).viewBinding.toolLy2.visibility = View.INVISIBLE
        }

        // Same pattern for the third slot; its click callback reads toolEntry[2] when tapped
        // instead of the captured tool3.
        if (toolEntry.size > 2) {
            val item3 = (holder as ViewHolderRecent)
            item3.viewBinding.toolLy3.visibility = View.VISIBLE
            val tool3 = toolEntry[2]

            val function3 = VipManager.getFunctionInfo(tool3.functionName)
            val isLocked3 = function3 !is Vip || function3.count <= 0
            item3.viewBinding.toolLy3.setOnClickListener {
                VipManager.onFunctionClick(mContext, function3, ClickParams()) {
                    onItemClick.toCreate(toolEntry[2].url, 0)
                }
            }

            item3.viewBinding.toolImg3.setImageResource(ToolEnum.getResId(tool3.url))
            item3.viewBinding.toolTv3.text = tool3.title
            item3.viewBinding.toolTv3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            (holder as ViewHolderRecent).viewBinding.toolLy3.visibility = View.INVISIBLE
        }

        // Same pattern for the fourth slot, which is the last one, so tools beyond four are not
        // shown in this strip.
        if (toolEntry.size > 3) {
            val item4 = (holder as ViewHolderRecent)
            item4.viewBinding.toolLy4.visibility = View.VISIBLE
            val tool4 = toolEntry[3]

            val function4 = VipManager.getFunctionInfo(tool4.functionName)
            val isLocked4 = function4 !is Vip || function4.count <= 0
            item4.viewBinding.toolLy4.setOnClickListener {
                VipManager.onFunctionClick(mContext, function4, ClickParams()) {
                    onItemClick.toCreate(toolEntry[3].url, 0)
                }
            }

            item4.viewBinding.toolImg4.setImageResource(ToolEnum.getResId(tool4.url))
            item4.viewBinding.toolTv4.text = tool4.title
            item4.viewBinding.toolTv4.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            (holder as ViewHolderRecent).viewBinding.toolLy4.visibility = View.INVISIBLE
        }


    }

    private fun setTool(holder: RecyclerView.ViewHolder, position: Int) {
        // A new four-column grid is made per bind because a LayoutManager can belong to only one
        // RecyclerView at a time, so sections cannot share one.
        gridLayoutManager = GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false)
        val item = (holder as ViewHolderTool)
        item.viewBinding.ry.layoutManager = gridLayoutManager
        item.viewBinding.tvTitle.text = mToolArray[position].title.value
        // The height is 110dp per row of four tools; for example, 6 tools give ceil(1.5) = 2, so
        // 220dp, while 0 to 4 tools give 110dp.
        val h = AutoSizeUtils.dp2px(
            mContext, if (mToolArray[position].list.size > 4) {
                110 * ceil(mToolArray[position].list.size / 4.0f)
            } else {
                110f
            }
        )

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            h,
        )
        // A fixed height lets the nested grid lay out all of its rows inside the outer list.
        item.viewBinding.ry.layoutParams = params

        // A fresh child adapter is built on each bind from this entry's tool list.
        val adapter =
            ToolBoxChildAdapter(
                mContext,
                lifecycleScope,
                mToolArray[position].list,
                false,
                onItemClick
            )
        item.viewBinding.ry.adapter = adapter
    }

    /**
     * Stores the spacer height and a copy of the entries, so later changes to the caller's list do
     * not reach the adapter until setList is called again; the whole list is then redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(h: Int, array: List<ToolEntry>) {
        this@ToolBoxAdapter.mH = h
        mToolArray = array.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Inflates with attachToParent false because the RecyclerView adds item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOOL -> {
                val binding =
                    ItemToolBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderTool(binding)
            }

            TYPE_RECENT -> {
                val binding =
                    ItemHome7Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderRecent(binding)
            }

            else -> {
                val binding =
                    ItemHome9Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderEmpty(binding)
            }

        }
    }

    /**
     * Empty override; scroll events do nothing here.
     */
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
        scale: Float
    ) {

    }

    /**
     * Empty override; scroll-state changes do nothing here.
     */
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
        scale: Float
    ) {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Both the no-payload path and the payload path do a full rebind, so a partial update
        // still rebuilds the nested grid and its adapter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolderTool) {
                setTool(holder, position)
            } else if (holder is ViewHolderRecent) {
                setRecent(holder, position)
            } else if (holder is ViewHolderEmpty) {
                setEmpty(holder)
            }
        }

    }

    /**
     * Each holder wraps one generated binding, which the setters reach through viewBinding from
     * BaseHolder.
     */
    class ViewHolderTool(viewBinding: ItemToolBodyBinding) :
        BaseHolder<ItemToolBodyBinding>(viewBinding)

    class ViewHolderRecent(viewBinding: ItemHome7Binding) :
        BaseHolder<ItemHome7Binding>(viewBinding)

    class ViewHolderEmpty(viewBinding: ItemHome9Binding) :
        BaseHolder<ItemHome9Binding>(viewBinding)
}
