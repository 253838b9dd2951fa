/*
 * Runs the follow-up once pages are confirmed. It shows loading, applies the page rotations off
 * the main thread, marks the view model as altered, and signals the image, pinyin and scroll
 * refreshes. It then hides loading, resets the title and calls the optional action.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope

import com.lornera.app.model.HandlePageId
import com.lornera.lib_database.type.OcrSubType

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmRefreshAction (
    private val activity: DocumentDetailsActivity,
    private val action: (() -> Unit)?,
    private val pageIdArray: ArrayList<HandlePageId>
){

    suspend fun run(){
        activity.showLoading(false)

        // The rotation loop runs on the IO dispatcher, and run resumes on the caller's context
        // once it finishes.
        withContext(Dispatchers.IO) {
            activity.onConfirmPageRotateLoop(pageIdArray)
        }

        activity.mViewModel.mIsAlter.set(true)
        activity.mViewModel.refreshImg.value = 1
        if (OcrSubType.pinyin.name == activity.mViewModel.mCurrentOcr.get()!!.subType) {
            activity.lifecycleScope.launchWhenResumed {
                PinyinRefreshAction(activity).run()
            }
        }
        if (activity.mViewModel.mPageIndex.get() == 0) {
            activity.mViewModel.refreshRyScroll.value = 1
        }

        activity.hideLoading()
        activity.initTitle()
        if (action != null) {
            action.invoke()
        }
    }
}
