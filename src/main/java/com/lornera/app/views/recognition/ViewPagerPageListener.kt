package com.lornera.app.views.recognition

import androidx.viewpager2.widget.ViewPager2

/**
 * The text page's pager: the page shown becomes the current result, which is then shown (or
 * recognised). A swipe also moves the index and the page buttons; the buttons do both themselves
 * before they move the pager (mIsScrollPage is false then).
 */
class ViewPagerPageListener(private val activity: RecognitionTxtActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (activity.mIsScrollPage) {
            activity.mVpIndex = position
            activity.setPageChooseButtonView()
        }
        activity.setIndexPage()
    }
}
