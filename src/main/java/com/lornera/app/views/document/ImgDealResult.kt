/*
 * Reloads the pages after image processing and deletes the document once no pages remain. Then, on
 * the UI thread, it either refreshes images, pinyin, details, title and bottom bar, or posts an
 * event and closes the screen.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.AppUtils
import com.lornera.app.views.home.HomeActivity
import com.lornera.lib_database.type.OcrSubType

suspend fun DocumentDetailsActivity.imgDealResult() {
    mViewModel.getData()
    // No pages left: the document itself is removed
    if (mViewModel.mDocDetailPageEntryArray.isNullOrEmpty()) mDocRepo.delete(mViewModel.mCurrentOcr.get()!!)
    // View updates are posted to the UI thread, while the reload and delete above run in the
    // calling coroutine.
    ThreadUtils.runOnUiThread {
        mViewModel.let {
            if (!it.mDocDetailPageEntryArray.isNullOrEmpty()) {
                it.mIsAlter.set(true)
                it.refreshImg.value = 1
                if (OcrSubType.pinyin.name == it.mCurrentOcr.get()!!.subType) {
                    // Deferred until the activity is resumed, so the pinyin refresh does not run
                    // while it is paused.
                    lifecycleScope.launchWhenResumed {
                        imgDealPinyinRefresh()
                    }
                }
                it.refreshDocumentDetail.value = 1
                initTitle()
                it.refreshBottom.value = 1
            } else {
                it.mIsAlter.set(true)
                if (it.mIsAlter.get()) postEvent()
                // With no HomeActivity in the stack, the app is relaunched before this screen
                // finishes.
                if (!ActivityUtils.isActivityExistsInStack(HomeActivity::class.java))
                    AppUtils.relaunchApp(true)
                finish()
            }
            // Runs in both branches, so loading is hidden whether the screen stays open or closes.
            hideLoading()
        }
    }
}
