/*
 * Second-slot version of setupTool1, using operation2 and toolLy2. The only action lambda is
 * passed to handleVipClick.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager

fun setupTool2(
    holder: ItemHomeNewAdapter.ViewHolderTool,
    child: HomeBean.HomeChild,
    adapter: ItemHomeNewAdapter,
) {
    val hadNewTag = holder.viewBinding.operation2.visibility == View.VISIBLE

    holder.viewBinding.operation2.visibility = View.GONE

    val functionName = child.functionName

    val info = VipManager.getFunctionInfo(functionName)

    info.hasNewTag = hadNewTag

    holder.viewBinding.toolLy2.bindFunctionInfo(info)

    holder.viewBinding.toolLy2.visibility = View.VISIBLE

    holder.viewBinding.toolLy2.setOnClickListener {
        // When handleVipClick invokes this lambda, it hides operation2 if it is still visible and
        // passes child.url to the adapter's onItemClick.toCreate.
        holder.viewBinding.toolLy2.handleVipClick {
            if (holder.viewBinding.operation2.visibility == View.VISIBLE) {
                holder.viewBinding.operation2.visibility = View.GONE
            }
            adapter.onItemClick.toCreate(child.url)
        }
    }
}
