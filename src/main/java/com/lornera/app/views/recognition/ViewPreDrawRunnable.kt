/*
 * Runs after layout to size and populate the activity's ViewPager2. It subtracts the bottom bar,
 * title bar, page layout and a 120dp margin from the container height and stores the result on the
 * activity as maxVpHeight. The pager gets the full screen width at that height, an adapter filled
 * with mRecognizeResults, scroll and page listeners and its starting page. Finally the activity's
 * scroll view is set up.
 */
package com.lornera.app.views.recognition

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.views.recognition.adapter.RecognitionTxtAdapter
import com.lornera.app.vip.VipManager
import me.jessyan.autosize.utils.AutoSizeUtils

class ViewPreDrawRunnable(
    private val view: View,
    private val activity: RecognitionTxtActivity,
) : Runnable {
    override fun run() {
        // Example: bgChild 2200 − bottom 150 − titleBar 120 − pageLayout 100 − 120dp (say 360px) =
        // 1470.
        activity.maxVpHeight = (( (activity.vb as ActivityRecognitionTxtBinding).bgChild.height -
                (activity.vb as ActivityRecognitionTxtBinding).bottom.height) - ((activity.vb as ActivityRecognitionTxtBinding).titleBar.height) -
                (activity.vb as ActivityRecognitionTxtBinding).pageLayout.height) - (AutoSizeUtils.dp2px(activity, 120.0f))
        val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), activity.maxVpHeight)
        (activity.vb as ActivityRecognitionTxtBinding).vp.setLayoutParams(layoutParams)
        (activity.vb as ActivityRecognitionTxtBinding).vp.setOffscreenPageLimit(3)
        (activity.vb as ActivityRecognitionTxtBinding).vp.setUserInputEnabled(VipManager.isVip())
         activity.mAdapter = RecognitionTxtAdapter(
            activity.supportFragmentManager,
            activity.lifecycle, true, activity.mRecognitionTxtType,
            ScreenUtils.getScreenWidth(), layoutParams.height
        )
        // The double-bang relies on the adapter having just been assigned on the line above.
        activity. mAdapter!!.addAll(activity.mRecognizeResults)
        (activity.vb as ActivityRecognitionTxtBinding).vp.setAdapter(activity.mAdapter)

        // The ViewPager2's first child is its internal RecyclerView, which is cast here so a
        // scroll listener can be attached.
        val recyclerView = (activity.vb as ActivityRecognitionTxtBinding).vp.getChildAt(0) as RecyclerView
        recyclerView.addOnScrollListener(ViewPagerScrollListener())
        (activity.vb as ActivityRecognitionTxtBinding).vp.registerOnPageChangeCallback(ViewPagerPageListener(activity))
        ((activity.vb as ActivityRecognitionTxtBinding).vp.setCurrentItem(activity.mVpIndex, false))

        activity. setScrollView()
    }
}
