/*
 * Prepares the temporary document, saves through the presenter, then in the save callback clears
 * recovery data and sends the document as pictures to the given peripheral devices.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.edit.contract.Entry

fun EditCardActivity.sendToReaderInternal(deviceIdList: List<String>) {
    TemporarilyService.prepareForSave()
    mPresenter.saveData {
        // Camera-append sessions clear the temp recovery key, others the main one.
        RecoverDataUtils.instance
            .clearAll(if (mEntry == Entry.CAMERA_APPEND) "recoverCameraDataTemp" else "recoverCameraData")

        val docId = arrayListOf(mPresenter.docId)
        val docName = arrayListOf(TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.name)
        // The export dialog and external sharing are off, and both format fields use the picture
        // format with an empty hint list.
        sendAction(
            docId = docId,
            docName = docName,
            showExportTagDialog = false,
            exportFormatType = ExportFormatType.EXPORT_FORMAT_PIC,
            exportFormatHint = arrayListOf(),
            fileFormatTypeAuto = ExportFormatType.EXPORT_FORMAT_PIC,
            exportTo = ExportToType.EXPORT_TO_PERIPHERAL,
            deviceIdList = deviceIdList,
            externalShare = false
        )
    }
}
