/*
 * Handles a finished card edit: it prunes pages deleted during the edit, off the main thread, then
 * either leaves the screen when none remain or re-syncs the title and pager before a delayed
 * refresh.
 */
package com.lornera.app.views.largerimage

import androidx.activity.result.ActivityResult
import com.blankj.utilcode.util.ThreadUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** LargerImageActivity 编辑名片结果回调 */
class EditCardResultHandler(
    private val activity: LargerImageActivity,
    private val result: ActivityResult
) {

    suspend fun handle() {
        // With no result data, this hides the loader and returns.
        val data = result.data ?: run {
            activity.hideLoading()
            return
        }
        // A missing or false "result" extra counts as no edit, so nothing is pruned.
        if (!data.getBooleanExtra("result", false)) {
            activity.hideLoading()
            return
        }
        val isChange = Ref.BooleanRef()
        // The filter reads the repository, so it runs under Dispatchers.IO.
        withContext(Dispatchers.IO) {
            EditCardPageFilter(activity, isChange).filter()
        }
        if (activity.mPageIdArray.isNullOrEmpty()) {
            activity.handleOnBack()
        } else {
            if (isChange.element) {
                // Clamps the initial page to the last index; e.g. index 4 with 3 pages left
                // becomes 2, shown as "3 / 3".
                if (activity.mInitPage >= activity.mPageIdArray.size) {
                    activity.mInitPage = activity.mPageIdArray.size - 1
                }
                activity.vb.titleBar.setCenterTitle("${activity.mInitPage + 1} / ${activity.mPageIdArray.size}")
                activity.vb.pager.setCurrentItem(activity.mInitPage, false)
            }
            // The refresh is posted 150 ms ahead, so the hideLoading call below always runs before
            // it.
            ThreadUtils.runOnUiThreadDelayed({ activity.refresh() }, 150L)
        }
        activity.hideLoading()
    }
}
