/*
 * Shows a vertical list of tool groups. Row 0 renders the first ToolEntry as a reorderable,
 * deletable grid, the middle rows render the other entries as four-column grids whose taps report
 * an add, and one extra trailing row is a blank spacer of height mH. setList replaces a private
 * copy and redraws everything, and the bind methods dispatch each holder by its class. Taps,
 * deletes and finished drags are passed on to the ItemCompileToolOnItemClick given in the
 * constructor.
 */
package com.lornera.app.views.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemHome11Binding
import com.lornera.app.databinding.ItemHome9Binding
import com.lornera.app.databinding.ItemToolBodyBinding
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.bean.ToolEntry
import com.lornera.app.views.home.interfaces.ItemCompileToolOnItemClick
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.ceil

class CompileToolAdapter(
    private val mContext: Context, private val mActivity: Activity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private var mH: Int,
    private val onItemClick: ItemCompileToolOnItemClick,
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    private var mToolArray = mutableListOf<ToolEntry>()
    private var mOptionalToolAdapter: OptionalToolAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Reads from the OptionalToolAdapter built in setOptional, so it throws NullPointerException
     * until row 0 has been bound at least once.
     */
    val list: MutableList<HomeBean.HomeChild>
        get() = mOptionalToolAdapter!!.getList()

    /**
     * onCreateViewHolder inflates any view type other than TYPE_OPTIONAL and TYPE_NULL as a tool
     * row.
     */
    private val TYPE_TOOL = 1002
    private val TYPE_OPTIONAL = 1003
    private val TYPE_NULL = 1004
    private var mRecyclerView: RecyclerView? = null

    class ViewHolderTool(viewBinding: ItemToolBodyBinding) :
        BaseHolder<ItemToolBodyBinding>(viewBinding) {}

    class ViewHolderOptional(viewBinding: ItemHome11Binding) :
        BaseHolder<ItemHome11Binding>(viewBinding) {}

    class ViewHolderEmpty(viewBinding: ItemHome9Binding) :
        BaseHolder<ItemHome9Binding>(viewBinding) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderTool) {
            setTool(holder, position)
        } else if (holder is ViewHolderOptional) {
            setOptional(holder, position)
        } else if (holder is ViewHolderEmpty) {
            setEmpty(holder, position)
        }

    }

    private fun setEmpty(holder: RecyclerView.ViewHolder, position: Int) {

        // mH goes straight into LayoutParams, so it is in pixels, unlike the dp heights in setTool
        // and setOptional.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            mH
        )

        (holder as ViewHolderEmpty).viewBinding.empty.layoutParams = layoutParams

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: BaseHolder<*>
        if (viewType == TYPE_OPTIONAL) {
            holder = ViewHolderOptional(
                ItemHome11Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == TYPE_NULL) {
            holder = ViewHolderEmpty(
                ItemHome9Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            holder =
                ViewHolderTool(
                    ItemToolBodyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        return holder
    }

    override fun getItemCount(): Int {
        // There is one row per entry plus the trailing spacer, and entry 0 fills row 0. With three
        // entries, rows 1 and 2 are tool rows and row 3 is the spacer.
        return mToolArray.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list the single row is typed as the spacer, so entry 0 is never read.
        return if (position == itemCount - 1) TYPE_NULL else if (position == 0) TYPE_OPTIONAL else TYPE_TOOL
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(array: MutableList<ToolEntry>) {
        // Keeps a new list instance, so adding to or removing from the caller's list does not
        // change the row count until setList is called again.
        mToolArray = array.toMutableList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // Payload contents are never inspected, so with or without payloads each row is fully
        // rebound, including a new inner adapter.
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else {
            if (holder is ViewHolderTool) {
                setTool(holder, position)
            } else if (holder is ViewHolderOptional) {
                setOptional(holder, position)
            } else if (holder is ViewHolderEmpty) {
                setEmpty(holder, position)
            }
        }
    }

    /*****   应用   */
    private fun setTool(holder: RecyclerView.ViewHolder, position: Int) {
        // A fresh manager and adapter are built on every bind, so a recycled holder keeps nothing
        // from its previous entry.
        val gridLayoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
        (holder as ViewHolderTool).viewBinding.ry.layoutManager = gridLayoutManager
        holder.viewBinding.tvTitle.text = mToolArray[position].title.value
        // Height in dp is one 110 dp band per started row of four. Nine tools give ceil(2.25) = 3,
        // so 330 dp, and up to four tools stay at 110 dp. This local shadows the spacer height
        // field.
        var mH =
            if (mToolArray[position].list.size > 4) ceil(mToolArray[position].list.size / 4f) * 110f else 110f
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            AutoSizeUtils.dp2px(mContext, mH)
        )
        holder.viewBinding.ry.layoutParams = layoutParams

        // The inner callback ignores the tapped index i and reports the outer row position with
        // the string.
        val adapter = ToolBoxChildAdapter(
            mContext,
            lifecycleScope,
            mToolArray[position].list, true
        ) { string: String, i: Int ->
            onItemClick.onAdd(string, position)
        }
        holder.viewBinding.ry.adapter = adapter
    }

    /***** 小布局   */
    @SuppressLint("NotifyDataSetChanged")
    private fun setOptional(holder: RecyclerView.ViewHolder, position: Int) {
        gridLayoutManager = GridLayoutManager(
            mActivity,
            4,
            RecyclerView.VERTICAL,
            false
        )

        // Same sizing as tool rows, but 115 dp per row of four and always taken from entry 0. Five
        // tools give ceil(1.25) = 2, so 230 dp.
        var h = if (mToolArray[0].list.size > 4) ceil(mToolArray[0].list.size / 4f) * 115f else
            115f
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            AutoSizeUtils.dp2px(mContext, h)
        )
        (holder as ViewHolderOptional).viewBinding.ry.layoutManager = gridLayoutManager
        holder.viewBinding.ry.layoutParams = layoutParams
        // Replaced on every bind of row 0, so list always reads the newest instance.
        mOptionalToolAdapter =
            OptionalToolAdapter(
                mContext, mActivity, mToolArray[0].list,
                object : ItemCompileToolOnItemClick {
                    override fun onAdd(string: String, position: Int) {}

                    override fun onDelete(string: String, position: Int) {
                        onItemClick.onDelete(string, position)
                    }

                    // A long press hands the pressed holder to the inner recycler's touch helper
                    // to start a drag. The reordered list then arrives through onItemMoveEnd and
                    // is forwarded unchanged.
                    override fun onItemLongClick(h: OptionalToolAdapter.ViewHolderOptional) {
                        holder.viewBinding.ry.itemTouchHelper.startDrag(h)
                    }

                    override fun onItemMoveEnd(list: List<HomeBean.HomeChild>) {
                        onItemClick.onItemMoveEnd(list)
                    }

                })
        holder.viewBinding.ry.adapter = mOptionalToolAdapter
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

}
