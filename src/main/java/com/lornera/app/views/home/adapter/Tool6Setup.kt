/*
 * Binds the sixth tool slot: operation6's visibility sets hasNewTag on the info from VipManager,
 * operation6 is hidden, toolLy6 is bound and shown, and its clicks go through handleVipClick.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import androidx.core.view.isVisible
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager

internal fun ItemHomeNewAdapter.setupTool6(
    holder: ItemHomeNewAdapter.ViewHolderTool,
    child: HomeBean.HomeChild,
    adapter: ItemHomeNewAdapter,
) {
    // A visible badge yields true; any other state yields false.
    val showNewTag = holder.viewBinding.operation6.isVisible
    holder.viewBinding.operation6.visibility = View.GONE
    // the new tag follows operation6's state from before it was hidden
    VipManager.getFunctionInfo(child.functionName).apply {
        hasNewTag = showNewTag
    }.let {
        holder.viewBinding.toolLy6.bindFunctionInfo(it)
    }
    holder.viewBinding.toolLy6.visibility = View.VISIBLE
    holder.viewBinding.toolLy6.apply {
        // Replaces any listener set on toolLy6 by an earlier bind of this holder.
        setOnClickListener {
            handleVipClick { Tool6OperationHider(holder, adapter, child).invoke() }
        }
    }
}
