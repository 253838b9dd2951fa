/*
 * Clears the stored recognition results of rotated pages once a rotation is confirmed, then
 * reloads the document data and clears the seal state.
 */
package com.lornera.app.views.document

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.bean.FunctionName

internal suspend fun DocumentDetailsActivity.onConfirmPageRotateLoop(pageIdArray: ArrayList<HandlePageId>) {
    pageIdArray.forEach {
        mPageRepo.getPageById(it.pageId)?.also { page ->
            if (page.pageRotate == 0) return@forEach
            val details = mDetailRepo.findPageDetails(page.id)
            if (details.isEmpty()) return@forEach
            // Only the first detail record of a page is cleared.
            val detail = details[0]
            // Throws if no current document is set.
            val ocr = mViewModel.mCurrentOcr.get()!!
            val flowFunList = arrayListOf(
                FunctionName.flow_image_rec_text,
                FunctionName.en_picture_to_word,
                FunctionName.en_picture_to_excel,
                FunctionName.en_rec_hand
            )
            DBRepoOperationService.clearRecResult(ocr, page, detail, flowFunList)
        }
    }
    // Runs even when no page was cleared, including when the list is empty.
    mViewModel.getData()
    mViewModel.clearSealDoc()
}
