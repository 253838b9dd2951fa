/*
 * Binds each tool child to a row that shows the icon ToolEnum resolves from its url and its title
 * in bold. mIsCompile picks how the row behaves. In normal mode the row takes the function's
 * VipManager info, and clicks run through handleVipClick before toCreate. In edit mode only
 * isOperate entries show the add badge and open toCreate. setData swaps the list for later binds.
 */
package com.lornera.app.views.home.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemToolChildBinding
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.interfaces.IToolBoxAdapter
import com.lornera.app.views.home.tool.ToolEnum
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.Vip
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter

class ToolBoxChildAdapter(
    private val mContext: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private var mToolArray: List<HomeBean.HomeChild>,
    private var mIsCompile: Boolean,
    internal var onItemClick: IToolBoxAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = mToolArray.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mToolArray[position]
        // onCreateViewHolder only ever returns ViewHolderTool, so this cast holds for every row.
        val viewHolderTool = holder as ViewHolderTool
        viewHolderTool.viewBinding.toolImg1.setImageResource(ToolEnum.getResId(bean.url))
        viewHolderTool.viewBinding.toolTv1.text = bean.title
        viewHolderTool.viewBinding.toolTv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        if (!mIsCompile) {
            // Rows are recycled, so the edit badge a reused view may carry is cleared here.
            viewHolderTool.viewBinding.operation1.visibility = View.GONE
            val functionInfo = VipManager.getFunctionInfo(bean.functionName)
            // operation1 was hidden just above, so this writes false on every normal-mode bind.
            functionInfo.hasNewTag = viewHolderTool.viewBinding.operation1.isVisible
            // Free unless the function is a Vip entry with remaining uses
            val vip = functionInfo as? Vip
            val freeCount = !(vip != null && vip.count > 0)
            viewHolderTool.viewBinding.toolLy1.bindFunctionInfo(functionInfo)
            viewHolderTool.viewBinding.toolLy1.autoRefresh = false
            viewHolderTool.viewBinding.toolLy1.visibility = View.VISIBLE
            viewHolderTool.viewBinding.toolLy1.setOnClickListener {
                // toCreate runs only from the callback handed to handleVipClick.
                viewHolderTool.viewBinding.toolLy1.handleVipClick(
                    ClickParams()
                ) {
                    // The second argument is always 1 in this adapter, in both modes.
                    onItemClick.toCreate(bean.url, 1)
                }
            }
        } else {
            // 编辑工具栏
            if (bean.isOperate) {
                viewHolderTool.viewBinding.operation1.visibility = View.VISIBLE
                viewHolderTool.viewBinding.operation1.setImageResource(R.drawable.icon_compile_tool_add)
                viewHolderTool.viewBinding.toolLy1.setOnClickListener {
                    onItemClick.toCreate(bean.url, 1)
                }
            } else {
                viewHolderTool.viewBinding.operation1.visibility = View.GONE
                // Replaces any listener left from a recycled row, so a non-operable row does
                // nothing when tapped.
                viewHolderTool.viewBinding.toolLy1.setOnClickListener { }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemToolChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderTool(binding)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}

    class ViewHolderTool(viewBinding: ItemToolChildBinding) : BaseHolder<ItemToolChildBinding>(viewBinding)

    /**
     * Only swaps the backing list; visible rows change once the adapter is notified by the caller.
     */
    fun setData(list: List<HomeBean.HomeChild>) { mToolArray = list }
}
