/*
 * Handles the confirm button on the card edit screen by reporting a tool_bar event, named done or
 * next depending on activity.isDone(), and then confirming. When the presenter says the data comes
 * from the database, the report is handed to onConfirm as the reportEvent lambda, so the activity
 * decides when it runs and the counts are read at that moment. Otherwise an event with empty
 * parameters is sent first, and onConfirm is called without a callback.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType

class ConfirmClickAction(
    private val activity: EditCardActivity
) : () -> Unit {

    override fun invoke() {
        if (activity.mPresenter.isFromDB()){
            activity.onConfirm(
                reportEvent = {
                    val changeCount =
                        activity.mPresenter.getDataForCrop().size
                    val mImageChangeCount = activity.mImageChangeSet.size
                    val mCropChangeCount = activity.mCropChangeSet.size
                    val processType = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy
                        ?.processType
                        ?: OcrProcessType.Default.value
                    val docType = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy
                        ?.docType
                        ?: OcrDocType.unknown.name
                    val subType = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy
                        ?.subType
                        ?: OcrSubType.unknown.name
                    val map = hashMapOf<String, Any>().apply {
                        // totalCount is the number of crop entries the presenter holds;
                        // changeCount and cropCount are the sizes of the activity's image and crop
                        // change sets.
                        put("totalCount", changeCount)
                        put("changeCount", mImageChangeCount)
                        put("cropCount", mCropChangeCount)
                        // With no temporary document or copy, the type fields fall back to the
                        // Default process value and the unknown doc and sub types.
                        put("processType", processType)
                        put("docType", docType)
                        put("subType", subType)
                    }
                    activity.reportToAll(
                        EventReportAllUtils.Moudle.tool_bar,
                        if (activity.isDone()) {
                            EventReportAllUtils.Name.done
                        } else {
                            EventReportAllUtils.Name.next
                        },
                        map
                    )
                }
            )
        }else {
            activity.reportToAll(
                EventReportAllUtils.Moudle.tool_bar,
                if (activity.isDone()) EventReportAllUtils.Name.done else EventReportAllUtils.Name.next,
                hashMapOf()
            )
            activity.onConfirm()
        }
    }
}
