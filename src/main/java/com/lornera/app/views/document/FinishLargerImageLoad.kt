package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.home.HomeActivity
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads page entries off the main thread. If that yields none, the document is deleted before the
 * UI decides whether to stay open.
 */
suspend fun DocumentDetailsActivity.finishLargerImageLoad() {
    withContext(Dispatchers.IO) {
        largerImageData()
    }
    if (mViewModel.mDocDetailPageEntryArray == null || mViewModel.mDocDetailPageEntryArray!!.isEmpty()) {
        withContext(Dispatchers.IO) {
            largerImageDelete()
        }
    }
    ThreadUtils.runOnUiThread {
        if (mViewModel.mDocDetailPageEntryArray != null && mViewModel.mDocDetailPageEntryArray!!.isNotEmpty()) {
            mViewModel.mIsAlter.set(true)
            mViewModel.refreshImg.value = 1
            // The cast requires mCurrentOcr to hold an OcrDocument. Any other value throws here.
            if (OcrSubType.pinyin.name == (mViewModel.mCurrentOcr.get() as OcrDocument).subType) {
                // The pinyin refresh waits until the activity is resumed.
                this.lifecycleScope.launchWhenResumed {
                    largerImagePinyinRefresh()
                }
            }
            mViewModel.refreshDocumentDetail.value = 1
            initTitle()
            mViewModel.refreshBottom.value = 1
        } else {
            // No pages left: notify, make sure the home screen exists, then close
            mViewModel.mIsAlter.set(true)
            if (mViewModel.mIsAlter.get()) {
                postEvent()
            }
            if (!ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
                AppUtils.relaunchApp(true)
            }
            finish()
        }
        // Runs on both branches, so loading always hides.
        hideLoading()
    }
}
