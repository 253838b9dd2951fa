/*
 * Reloads view-model data, then on the UI thread marks the document altered, signals image and
 * detail refreshes, and hides the loading indicator.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType

suspend fun DocumentDetailsActivity.sealChangeAndRefresh() {
    mViewModel.getData()
    ThreadUtils.runOnUiThread {
        mViewModel.mIsAlter.set(true)
        mViewModel.refreshImg.value = 1
        // Pinyin documents also get a pinyin refresh, held until the activity is resumed.
        if (OcrSubType.pinyin.name == (mViewModel.mCurrentOcr.get() as OcrDocument).subType) {
            lifecycleScope.launchWhenResumed { mViewModel.refreshPinyin.value = 1 }
        }
        mViewModel.refreshDocumentDetail.value = 1
        hideLoading()
    }
}
