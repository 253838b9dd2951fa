/*
 * Reloads document data first, then on the UI thread marks it altered, triggers image and detail
 * refreshes, and hides the loading indicator.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.type.OcrSubType

internal suspend fun DocumentDetailsActivity.waterMarkingLauncherAction() {
    mViewModel.getData()
    ThreadUtils.runOnUiThread {
        mViewModel.mIsAlter.set(true)
        mViewModel.refreshImg.value = 1
        // The !! requires mCurrentOcr to be set here; pinyin OCR documents also run
        // refreshWaterMarkPinyin, deferred until the activity is resumed.
        if (OcrSubType.pinyin.name == mViewModel.mCurrentOcr.get()!!.subType) {
            lifecycleScope.launchWhenResumed {
                refreshWaterMarkPinyin(this@waterMarkingLauncherAction)
            }
        }
        mViewModel.refreshDocumentDetail.value = 1
        hideLoading()
    }
}
