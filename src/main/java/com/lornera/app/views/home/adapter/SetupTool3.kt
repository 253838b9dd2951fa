/*
 * Third-slot version of the same setup, using operation3 as the New flag source and toolLy3 as the
 * bound view.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager

fun setupTool3(
    holder: ItemHomeNewAdapter.ViewHolderTool,
    child: HomeBean.HomeChild,
    adapter: ItemHomeNewAdapter,
) {
    // This is read before the badge is hidden. On a later bind of the same holder, operation3 is
    // already GONE, so the flag reads false unless other code shows it again.
    val hadNewTag = holder.viewBinding.operation3.visibility == View.VISIBLE

    holder.viewBinding.operation3.visibility = View.GONE

    val functionName = child.functionName

    val info = VipManager.getFunctionInfo(functionName)
    info.hasNewTag = hadNewTag

    holder.viewBinding.toolLy3.bindFunctionInfo(info)
    holder.viewBinding.toolLy3.visibility = View.VISIBLE

    holder.viewBinding.toolLy3.setOnClickListener {
        holder.viewBinding.toolLy3.handleVipClick {
            if (holder.viewBinding.operation3.visibility == View.VISIBLE) {
                holder.viewBinding.operation3.visibility = View.GONE
            }
            adapter.onItemClick.toCreate(child.url)
        }

    }
}
