/*
 * Re-registers the page-change callback, then either handles updateIndex directly if it is already
 * current, or jumps there without animation while the callback is attached.
 */
package com.lornera.app.views.edit

internal class InsertEndRefreshLayoutStyleRunnable(
    private val activity: EditCardActivity,
    private val updateIndex: Int
) : Runnable {

    override fun run() {
        activity.mViewPager.registerOnPageChangeCallback(activity.mPageChangedCallback)
        if (activity.mViewPager.currentItem == updateIndex) {
            activity.handlePage(activity.mViewPager.currentItem)
        } else {
            activity.mViewPager.setCurrentItem(updateIndex, false)
        }
        // Clears the insert index mark to -1.
        activity.mInsertIndexFlag = -1
    }
}
