/*
 * Enables the experience-now option for the current purpose when the last tip banner page is
 * reached, then copies the stored value into the view-model data and its observable.
 */
package com.lornera.app.views.camera

import com.lornera.app.views.camera.bean.CameraTipBanner
import com.youth.banner.listener.OnPageChangeListener
import app.config.AppPrefs

class TipBannerPageChangeListener(private val array: ArrayList<CameraTipBanner>,private
val activity: OcrCameraActivity) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Runs every time the last page is selected, not only the first time; an empty array gives
        // -1, which no page position matches.
        if (position == array.size - 1) {
            AppPrefs.run {
                enableExperienceNow(activity.mViewModel.data.purpose)
                // Read back from AppPrefs rather than set to true directly, so the UI shows
                // whatever the preference reports.
                activity.mViewModel.data.experienceNowEnableObservable =
                    isExperienceNowEnabled(activity.mViewModel.data.purpose)
                activity.mViewModel.experienceNowEnableObservable.set(activity.mViewModel.data.experienceNowEnableObservable)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
