/*
 * On the IO dispatcher, clears the stored results of six recognition functions for the current
 * page's first detail, then refreshes the activity on the caller's context and runs the optional
 * callback.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.document.service.DBRepoOperationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LargerImageActivity.refreshPageAfterRotate(action: (() -> Unit)?) {
    withContext(Dispatchers.IO) {
        val pageId = (mPageIdArray[mInitPage] as HandlePageId).pageId
        // A missing page only skips the clearing; refresh and action still run, because
        // return@withContext exits just the block.
        val page = mPageRepo.getPageById(pageId) ?: return@withContext
        val detailList = mDetailRepo.findPageDetails(page.id)
        if (detailList.isNotEmpty()) {
            DBRepoOperationService.clearRecResult(
                mDoc!!, page, detailList[0], listOf(
                    FunctionName.flow_image_rm_water_mark,
                    FunctionName.flow_image_rm_hand_write,
                    FunctionName.flow_image_rec_text,
                    FunctionName.en_picture_to_word,
                    FunctionName.en_picture_to_excel,
                    FunctionName.en_rec_hand
                )
            )
        }
    }
    refresh()
    action?.invoke()
}
