/*
 * Fills the pager after it is measured: a coroutine on the activity's lifecycleScope builds the
 * adapter from mPageIdArray, attaches it, registers the activity as page listener and jumps to
 * mInitPage.
 */
package com.lornera.app.views.largerimage

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.largerimage.adapter.LargerImageAdapter
import kotlinx.coroutines.launch

/**
 * Runs before the pager is drawn: sets adapter, initial page and title
 */
internal class SetViewPreDrawRunnable(
    private val view: View,
    private val activity: LargerImageActivity
) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch {
            // Sized from the pager's current height and width, so this must run after layout, or
            // both may be 0.
            activity.mAdapter = LargerImageAdapter(
                activity.supportFragmentManager,
                null,
                activity.vb.pager.height,
                activity.vb.pager.width
            ).apply {
                addAll(activity.mPageIdArray)
            }
            activity.vb.pager.adapter = activity.mAdapter
            activity.mAdapter!!.notifyDataSetChanged()
            activity.vb.pager.addOnPageChangeListener(activity)
            activity.vb.pager.setCurrentItem(activity.mInitPage, false)
            // Tracked position starts at mInitPage, and the title is 1-based: mInitPage 2 with 5
            // pages shows "3 / 5".
            activity.mPreviousPos = activity.mInitPage
            // Set default title
            activity.vb.titleBar.setCenterTitle("${activity.mPreviousPos + 1} / ${activity.mPageIdArray.size}")
        }
    }
}
