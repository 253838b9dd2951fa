/*
 * Runs when a tool-five click passes through handleVipClick: it hides operation5 if that view is
 * still showing, then opens the child's url through onItemClick.toCreate.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import androidx.core.view.isVisible
import com.lornera.app.views.home.bean.HomeBean

internal class Tool5OperationHider(
    private val holder: ItemHomeNewAdapter.ViewHolderTool,
    private val adapter: ItemHomeNewAdapter,
    private val child: HomeBean.HomeChild,
) : () -> Unit {
    override operator fun invoke() {
        // Invisible as well as gone counts as not visible here, so no write happens in either
        // case.
        if (holder.viewBinding.operation5.isVisible) {
            holder.viewBinding.operation5.visibility = View.GONE
        }

        adapter.onItemClick.toCreate(child.url)
    }
}
