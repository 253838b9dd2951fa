/*
 * Binds the fourth tool slot: it turns operation4's visibility into a new-tag flag, hides
 * operation4, binds and shows toolLy4, and sends clicks through handleVipClick.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import androidx.core.view.isVisible
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.VipManager

internal fun ItemHomeNewAdapter.setupTool4(
    holder: ItemHomeNewAdapter.ViewHolderTool,
    child: HomeBean.HomeChild,
    adapter: ItemHomeNewAdapter,
) {
    // Visible gives hasNewTag true; gone or invisible gives false.
    val hasNewBadge = holder.viewBinding.operation4.isVisible
    holder.viewBinding.operation4.visibility = View.GONE
    // the new tag follows the badge state read before operation4 was hidden
    VipManager.getFunctionInfo(child.functionName).apply {
        hasNewTag = hasNewBadge
    }.let {
        holder.viewBinding.toolLy4.bindFunctionInfo(it)
    }
    holder.viewBinding.toolLy4.visibility = View.VISIBLE
    holder.viewBinding.toolLy4.apply {
        // Each bind sets a fresh listener holding this bind's holder and child, in place of any
        // earlier one.
        setOnClickListener {
            // The hider runs only if handleVipClick calls this lambda.
            handleVipClick { Tool4OperationHider(holder, adapter, child).invoke() }
        }
    }

}
