/*
 * For each page index in EditCardModel.mClearRecIndexSet, passes the same three function names to
 * TemporarilyService.clearPageFunctions, then syncs the temporary document's page ids under the
 * original document id.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.vip.bean.FunctionName

suspend fun EditCardActivity.clearRecAndSave() {
    if (EditCardModel.mClearRecIndexSet.isNotEmpty()) {
        val list = listOf(
            FunctionName.flow_image_rm_water_mark,
            FunctionName.flow_image_rm_hand_write,
            FunctionName.flow_image_rec_text
        )
        for (index in EditCardModel.mClearRecIndexSet) {
            TemporarilyService.clearPageFunctions(index, list)
        }
    }
    // Runs even when the set is empty; the last argument is true only for the Entry.CAMERA_APPEND
    // entry.
    TemporarilyService.syncDocument(
        EditCardModel.mDocIdOriginal,
        TemporarilyService.getTemporaryDocument()!!.pageIdsView,
        mEntry == Entry.CAMERA_APPEND
    )
}
