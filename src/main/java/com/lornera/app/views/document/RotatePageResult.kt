/*
 * Reloads the pages after a rotation, then on the UI thread marks the document altered and
 * refreshes its images and details, adding a pinyin refresh for pinyin documents.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.type.OcrSubType

suspend fun DocumentDetailsActivity.rotatePageResult() {
    mViewModel.getData()
    ThreadUtils.runOnUiThread {
        mViewModel.let {
            it.mIsAlter.set(true)
            it.refreshImg.value = 1
            if (OcrSubType.pinyin.name == it.mCurrentOcr.get()!!.subType) {
                // Waits until the activity is resumed before refreshing the pinyin.
                lifecycleScope.launchWhenResumed{
                    refreshPinyinAfterRotate()
                }
            }
            it.refreshDocumentDetail.value = 1
            hideLoading()
        }
    }
}
