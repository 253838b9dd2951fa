/*
 * Fills the first tool slot of a home tool row. It moves any visible New badge into the hasNewTag
 * flag of the VipManager function info, then binds and shows toolLy1. Clicks go through
 * handleVipClick, whose action opens the child's url.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.Vip

fun setupTool1(
    holder: ItemHomeNewAdapter.ViewHolderTool,
    child: HomeBean.HomeChild,
    adapter: ItemHomeNewAdapter,
) {
    // This is read before the next step hides the badge, because the old visibility would be lost
    // afterwards.
    val hadNewTag = holder.viewBinding.operation1.visibility == View.VISIBLE

    //去掉原先的New标签
    holder.viewBinding.operation1.visibility = View.GONE

    val functionName = child.functionName

    val info = VipManager.getFunctionInfo(functionName)

    //有原先New标签的，在这里设置为NEW Vip功能
    info.hasNewTag = hadNewTag

    holder.viewBinding.toolLy1.bindFunctionInfo(info)
    holder.viewBinding.toolLy1.visibility = View.VISIBLE

    val outOfCount = (info as? Vip)?.let { it.count <= 0 } ?: true

    holder.viewBinding.toolLy1.setOnClickListener {
        holder.viewBinding.toolLy1.handleVipClick(
            ClickParams(),
            action = {
                //去掉原先的New标签
                if (holder.viewBinding.operation1.visibility == View.VISIBLE) {
                    holder.viewBinding.operation1.visibility = View.GONE
                }

                adapter.onItemClick.toCreate(child.url)
            },
        )
    }
}
