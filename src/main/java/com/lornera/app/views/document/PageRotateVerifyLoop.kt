/*
 * Uses the same per-page clearing as onConfirmPageRotateLoop, but the function list also holds the
 * watermark and handwriting removal flows.
 */
package com.lornera.app.views.document

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.bean.FunctionName

internal suspend fun DocumentDetailsActivity.pageRotateVerifyLoop(pageIdArray: ArrayList<HandlePageId>) {
    pageIdArray.forEach {
        mPageRepo.getPageById(it.pageId)?.also { page ->
            if (page.pageRotate == 0) return@forEach
            val details = mDetailRepo.findPageDetails(page.id)
            if (details.isEmpty()) return@forEach
            val detail = details[0]
            // The current document must be set before this runs, or the call throws.
            val ocr = mViewModel.mCurrentOcr.get()!!
            val flowFunList = arrayListOf(
                FunctionName.flow_image_rm_water_mark,
                FunctionName.flow_image_rm_hand_write,
                FunctionName.flow_image_rec_text,

                FunctionName.en_picture_to_word,
                FunctionName.en_picture_to_excel,
                FunctionName.en_rec_hand
            )
            DBRepoOperationService.clearRecResult(ocr, page, detail, flowFunList)
        }
    }
    // Reloads the data once after all pages are handled.
    mViewModel.getData()
    mViewModel.clearSealDoc()
}
