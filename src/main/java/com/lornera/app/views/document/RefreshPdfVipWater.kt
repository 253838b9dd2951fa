/*
 * Awaits the view model's getData, then on the UI thread posts image, title, bottom and detail
 * refresh signals and hides the loading indicator.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType

suspend fun DocumentDetailsActivity.refreshPdfVipWater() {
    mViewModel.getData()
    ThreadUtils.runOnUiThread {
        mViewModel.refreshImg.value = 1
        // Pinyin documents also signal a pinyin refresh, deferred until the activity is resumed.
        if (OcrSubType.pinyin.name == (mViewModel.mCurrentOcr.get() as OcrDocument).subType) {
            this.lifecycleScope.launchWhenResumed {
                mViewModel.refreshPinyin.value = 1
            }
        }
        mViewModel.refreshTitle.value = 1
        mViewModel.refreshBottom.value = 1
        mViewModel.refreshDocumentDetail.value = 1
        hideLoading()
    }
}
