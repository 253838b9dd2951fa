/*
 * Keeps the watermark screen's state on the shared WaterMakingDelegate in step with its
 * ViewPager2. When a drag starts, it records the starting page. When a page is selected, it
 * reports the swipe direction and stores the new index. It then refreshes the image-only check
 * mark, tab enablement, adapter index and palette selection from that page's watermark.
 */
package com.lornera.app.views.watermaking.child

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaterPageChangeCallback(private val owner: WaterMakingDelegate) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) { //开始滑动页时，记录当前页
            // Marking a drag as a swipe lets onPageSelected report the direction, since
            // clickPreOrNext stays false.
            owner.mLastPosition = owner.binding.vp.currentItem
            owner.clickPreOrNext = false
        }
    }

    override fun onPageSelected(position: Int) {
        // Dispatchers.Main defers this block until after this method sets mVpIndex, so the
        // comparison sees the new page; for example, last 2 and new 3 reports scroll_next_page.
        owner.lifecycleScope.launch(Dispatchers.Main) {
            //不是通过点击上下页按钮切换的（通过滑动切换）
            run {
                //下一页
                if (owner.mVpIndex > owner.mLastPosition && !owner.clickPreOrNext) {
                    owner.reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.scroll_next_page)
                }
                if (owner.mVpIndex < owner.mLastPosition && !owner.clickPreOrNext) {
                    owner.reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.scroll_pre_page)
                }
            }
        }
        owner.mVpIndex = position
        if (owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark != null) {
            // The check mark is selected only when the watermark is image-only and
            // mImageOnlyAreaShow is on; a page without a watermark clears it.
            if (owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark!!.imageOnlyArea && owner.mImageOnlyAreaShow) {
                owner.mImageOnlyArea = true
                owner.binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                owner.mImageOnlyArea = false
                owner.binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        } else {
            owner.mImageOnlyArea = false
            owner.binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }
        owner.setPageChooseButtonView()
        //如果是正常的水印,则需要走下面的流程
        if(owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark !=null){
            // Tabs are enabled only for a watermark with non-empty text.
            if (owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark!!.text != null &&
                !TextUtils.isEmpty(owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark!!.text)
            ) {
                owner.setTabViewEnable(true)
            } else {
                owner.setTabViewEnable(false)
            }
        }else{
            owner.setTabViewEnable(false)
        }

        // 更新适配器的当前页
        owner.binding.vp.post {
            owner.mAdapter?.setIndex(owner.mWaterBeans.get(owner.mVpIndex), owner.mVpIndex)
        }
        //获取到颜色值后需要设置下选择颜色的逻辑
        //如果是正常的水印,则需要走下面的流程
        if(owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark !=null) {
            //当前所有颜色
            owner.mPaletteCircleColorBeans.forEachIndexed { index, it ->
                if (it.circleColor == owner.mWaterBeans.get(owner.mVpIndex).ocrPage.waterMark!!.fontColor) {
                    // setSelect is called for each palette colour equal to the watermark's font
                    // colour; if none matches, nothing is called.
                    owner.mPaletteRyAdapter?.setSelect(index, false)
                }
            }
        }
    }
}
