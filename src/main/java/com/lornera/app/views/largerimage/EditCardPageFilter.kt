/*
 * Drops page ids whose page the repository no longer returns, stores the surviving ids on the
 * activity, and sets the shared flag only when the count shrank.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.model.HandlePageId
import kotlin.jvm.internal.Ref

/** LargerImageActivity 编辑名片结果回调的页面过滤 */
class EditCardPageFilter(
    private val activity: LargerImageActivity,
    private val isChange: Ref.BooleanRef
) {

    suspend fun filter() {
        val temp = ArrayList<HandlePageId>()
        for (pageId in activity.mPageIdArray) {
            activity.mPageRepo.getPageById(pageId.pageId) ?: continue
            temp.add(pageId)
        }
        if (activity.mPageIdArray.size != temp.size) isChange.element = true
        activity.mPageIdArray = temp
    }
}
