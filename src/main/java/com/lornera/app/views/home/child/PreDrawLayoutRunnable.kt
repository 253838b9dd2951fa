/*
 * Builds the home list adapter from the list's current width and the view model arrays, attaches
 * it, then sets adapterReady and adds the scroll listener.
 */
package com.lornera.app.views.home.child

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.home.adapter.ItemHomeNewAdapter

internal class PreDrawLayoutRunnable(
    private val view: View,
    private val delegate: HomeDelegate
) : Runnable {
    override fun run() {
        delegate.apply {
            // Card width is a fixed fraction of the list width, for example 1000 px gives about
            // 421.3; a list not yet laid out has width 0.
            val homeCardWidth = binding.homeRy.width * 0.42133334f
            itemHomeAdapter = ItemHomeNewAdapter(
                requireContext(),
                requireActivity(),
                viewLifecycleOwner,
                lifecycleScope,
                homeCardWidth,
                mDataVM.mMyToolArray,
                mDataVM.mDocArray,
                mDataVM.mBannerArray,
                HomeDelegateItemClickListener(this),
                BannerClickListener(this)
            )
            binding.homeRy.adapter = itemHomeAdapter
            mDataVM.adapterReady.value = true
            binding.homeRy.addOnScrollListener(HomeScrollListener(this))
            refreshTestState()
        }
    }
}
