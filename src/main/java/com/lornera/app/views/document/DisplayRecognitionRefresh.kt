/*
 * Awaits getData, then on the UI thread sets the image, title, bottom and detail refresh signals
 * to 1 and hides the loading indicator.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.type.OcrSubType

private suspend fun refreshDisplayRecognition(activity: DocumentDetailsActivity) {

    activity.mViewModel.getData()
    ThreadUtils.runOnUiThread {
        activity.mViewModel.refreshImg.value = 1
        // For pinyin-subtype results only, refreshDisplayPinyin runs once the activity is resumed;
        // the !! throws if no current result is set.
        if (OcrSubType.pinyin.name == activity.mViewModel.mCurrentOcr.get()!!.subType) {
            activity.lifecycleScope.launchWhenResumed {
                refreshDisplayPinyin(activity)
            }
        }

        activity.mViewModel.refreshTitle.value = 1
        activity.mViewModel.refreshBottom.value = 1
        activity.mViewModel.refreshDocumentDetail.value = 1
        activity.hideLoading()
    }
}
