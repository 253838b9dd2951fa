/*
 * Keeps the edit activity's paging state in step with its ViewPager2. When a drag starts, it
 * records the old page, sets the touch-scroll flag and clears that page's selection. When a page
 * is selected, the work waits until after the current UI message. It then starts
 * onPageSelectedCoroutine, sets the report button, resets the neighbouring pages and may fire
 * ALL_SLIDE. handlePage runs last.
 */
package com.lornera.app.views.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lornera.app.databinding.ActivityEditCardBinding
import com.lornera.app.mob.EditPageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageChangedCallback(private val activity: EditCardActivity) : ViewPager2.OnPageChangeCallback(){
    override fun onPageScrollStateChanged(state: Int) {
        // Only a user drag gives DRAGGING, so a programmatic setCurrentItem never sets
        // mTouchScroll.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // currentItem still holds the page the drag starts from.
            activity.mLastPosition = activity.mViewPager.currentItem
            activity.mTouchScroll = true
            activity.mAdapter.cancelSelectedStatus(activity.mLastPosition)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.vb.viewPager.post {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                onPageSelectedCoroutine(
                    position,
                    activity
                )
            }
            // Shown only when both flags are true; any other combination hides it.
            if (activity.mIsTabFuncAvailable) {
                if (activity.isShowFastReport) {
                    activity.vb.btnReport.visibility = View.VISIBLE
                } else {
                    activity.vb.btnReport.visibility = View.GONE
                }
            } else {
                activity.vb.btnReport.visibility = View.GONE
            }
            // Both neighbours of the new page, e.g. 2 and 4 for position 3.
            activity.mAdapter.resetMatrix(position + 1)
            activity.mAdapter.resetMatrix(position - 1)

            // 上报整页滑动事件
            if (activity.mInsertIndexFlag == -1 && !activity.mFirstLoaded && activity.mIsInProcess) {
                EditPageEvent(EditPageEvent.Companion.Function.ALL_SLIDE).d()
            } else {
                activity.mFirstLoaded = false
            }
            activity.handlePage(position)
        }
    }
}
