/*
 * A function object, made per click by the tool-slot setup, that hides the operation4 view and
 * then hands the child's url to the adapter's onItemClick.toCreate.
 */
package com.lornera.app.views.home.adapter

import android.view.View
import androidx.core.view.isVisible
import com.lornera.app.views.home.bean.HomeBean

internal class Tool4OperationHider(
    private val holder: ItemHomeNewAdapter.ViewHolderTool,
    private val adapter: ItemHomeNewAdapter,
    private val child: HomeBean.HomeChild,
) : () -> Unit {
    override operator fun invoke() {
        // The setup already hid operation4, so this only acts if it was shown again after binding;
        // an invisible view counts as not visible.
        if (holder.viewBinding.operation4.isVisible) {
            holder.viewBinding.operation4.visibility = View.GONE
        }

        adapter.onItemClick.toCreate(child.url)
    }
}
