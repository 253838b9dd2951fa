package com.lornera.app.views.home.adapter

import android.view.View
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager

internal fun setTool8(holder: ItemHomeNewAdapter.ViewHolderTool, child: HomeBean.HomeChild, adapter: ItemHomeNewAdapter) {
    // Read before operation8 is hidden, so the NEW badge carries over to the function info.
    val hadNewTag = holder.viewBinding.operation8.visibility == View.VISIBLE
    holder.viewBinding.operation8.visibility = View.GONE
    val info = VipManager.getFunctionInfo(child.functionName)
    info.hasNewTag = hadNewTag
    holder.viewBinding.toolLy8.bindFunctionInfo(info)
    holder.viewBinding.toolLy8.visibility = View.VISIBLE
    holder.viewBinding.toolLy8.setOnClickListener {
        holder.viewBinding.toolLy8.handleVipClick {
            if (holder.viewBinding.operation8.visibility == View.VISIBLE) {
                holder.viewBinding.operation8.visibility = View.GONE
            }
            // This runs only if handleVipClick invokes the block, and the badge is hidden before
            // opening the URL.
            adapter.onItemClick.toCreate(child.url)
        }
    }
}
