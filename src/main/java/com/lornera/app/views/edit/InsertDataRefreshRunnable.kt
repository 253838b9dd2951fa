/*
 * Runs after pages are inserted, moving the pager to mInsertIndexFlag and then resetting that flag
 * to -1.
 */
package com.lornera.app.views.edit

class InsertDataRefreshRunnable(
    private val activity: EditCardActivity
) : Runnable {

    override fun run() {
        // From here on, page changes reach mPageChangedCallback.
        activity.mViewPager.registerOnPageChangeCallback(
            activity.mPageChangedCallback
        )
        // If the pager is already on the target index, setCurrentItem fires no page change, so
        // handlePage is called directly.
        if (activity.mViewPager.currentItem == activity.mInsertIndexFlag) {
            activity.handlePage(activity.mViewPager.currentItem)
        } else {
            activity.mViewPager.setCurrentItem(
                activity.mInsertIndexFlag,
                false
            )
        }
        activity.crashMonitorService
            .getMonitor()
            .record(
                "InsertIndexFlag",
                "insert index to -1:doOnPreDraw"
            )
        // -1 means no insert is pending; the crash monitor records the reset first.
        activity.mInsertIndexFlag = -1
    }
}
