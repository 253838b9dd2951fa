/*
 * Runs pageRotateVerifyLoop off the main thread behind a loading indicator. It then marks the
 * document as altered, signals image, pinyin, scroll and title refreshes, and calls the optional
 * callback last.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.lornera.app.model.HandlePageId
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DocumentDetailsActivity.verifyPageRotateTask(
    pageIdArray: ArrayList<HandlePageId>,
    action: (() -> Unit)?
) {
    showLoading(false)
    // The database loop runs on IO, and execution returns to the caller's context for the UI
    // updates that follow.
    withContext(Dispatchers.IO) {
        pageRotateVerifyLoop(pageIdArray)
    }
    mViewModel.mIsAlter.set(true)
    mViewModel.refreshImg.value = 1
    if (OcrSubType.pinyin.name == mViewModel.mCurrentOcr.get()!!.subType) {
        // 拼音文档需刷新拼音
        lifecycleScope.launchWhenResumed {
            notifyPinyinRefresh()
        }
    }
    // Scroll refresh is signalled only when the first page is current.
    if (mViewModel.mPageIndex.get() == 0) {
        mViewModel.refreshRyScroll.value = 1
    }
    hideLoading()
    initTitle()
    // Invoked after loading is hidden and the title is set up.
    action?.invoke()
}
