/*
 * Removes the page from the adapter, then posts handlePage for the ViewPager's current item once
 * the removal is queued.
 */
package com.lornera.app.views.edit

class DeletePageWithDetailPageAction(
    private val activity: EditCardActivity,
    private val pageIndex: Int
) : () -> Unit {
    override fun invoke() {
        activity.mAdapter.deleteImage(pageIndex)
        activity.mViewPager.post { activity.handlePage(activity.mViewPager.currentItem) }
    }
}
