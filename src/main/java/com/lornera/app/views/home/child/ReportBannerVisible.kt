package com.lornera.app.views.home.child

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import app.analytics.BannerShowEvent

// Reports the selected banner only while the banner header is still on screen.
internal suspend fun HomeDelegate.reportBannerVisible(position: Int) {
    val linearLayoutManager = binding.homeRy.layoutManager as LinearLayoutManager
    val v = linearLayoutManager.findViewByPosition(0)
    // Item 0 is the banner header; it counts as visible until its top scrolls up past ConvertUtils.dp2px(160f).
    if (v != null && v.top + ConvertUtils.dp2px(160f) > 0) {
        if (!mDataVM.mBannerArray.isNullOrEmpty()) {
            val bannerBean = mDataVM.mBannerArray!!
            // Out-of-range positions and banners with null or empty links are never reported.
            if (bannerBean.size > position && bannerBean[position].link != null && bannerBean[position].link?.isNotEmpty() == true) {
                BannerShowEvent(bannerBean[position].id.toString() + ":" + bannerBean[position].link).report()
            }
        }
    }
}
