/*
 * Awaits getData, then on the UI thread writes 1 to each of the view model's refresh signals and
 * hides the loading indicator.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.type.OcrSubType

private suspend fun refreshCardKvRecognition(activity: DocumentDetailsActivity) {
    activity.mViewModel.getData()
    ThreadUtils.runOnUiThread {
        activity.mViewModel.refreshImg.value = 1
        // Pinyin is refreshed only when the current result's subType equals the pinyin enum name,
        // and only after the activity is resumed; the !! throws if no current result is set.
        if (OcrSubType.pinyin.name == activity.mViewModel.mCurrentOcr.get()!!.subType) {
            activity.lifecycleScope.launchWhenResumed {
                activity.mViewModel.refreshPinyin.value = 1
            }
        }

        activity.mViewModel.refreshTitle.value = 1
        activity.mViewModel.refreshBottom.value = 1
        activity.mViewModel.refreshDocumentDetail.value = 1
        activity.hideLoading()
    }
}
