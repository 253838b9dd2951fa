/*
 * Action that removes a page from the adapter, then posts handlePage for whichever page the
 * ViewPager shows afterwards.
 */
package com.lornera.app.views.edit

class DeletePageAction(
    private val activity: EditCardActivity,
    private val pageIndex: Int
) : () -> Unit {
    override fun invoke() {
        activity.mAdapter.deleteImage(pageIndex)
        activity.mViewPager.post { activity.handlePage(activity.mViewPager.currentItem) }
    }
}
