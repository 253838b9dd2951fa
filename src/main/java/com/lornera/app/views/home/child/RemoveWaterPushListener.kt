/*
 * Routes the option picked in the document-push bottom sheet for the remove-watermark tool. Each
 * known option logs a remove_water analytics event and then opens album import, PDF import
 * (FileImportType.RM_WATER), the camera or the document chooser. These use RM_WATER source tags so
 * that results reach the removal flow. The camera branch logs "capture" and stores an
 * OcrCameraDataImpl built from 18000 in the shared ObjectRef before opening the camera.
 */
package com.lornera.app.views.home.child

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType

import kotlin.jvm.internal.Ref

class RemoveWaterPushListener(private val delegate: HomeDelegate, private val ocrCameraData: Ref.ObjectRef<OcrCameraDataImpl>) : DocumentPushBottomSheetDialogFragment.Listener {

    override fun doConfirm(d: DocumentPush) {
        when (d) {
            DocumentPush.PIC_PUSH -> {
                delegate.mDataVM.reportToAll(EventReportAllUtils.Moudle.remove_water, EventReportAllUtils.Name.album_import, true)
                delegate.toImportPic("RM_WATER_TOOL", true)
            }
            DocumentPush.PDF_PUSH -> {
                delegate.mDataVM.reportToAll(EventReportAllUtils.Moudle.remove_water, EventReportAllUtils.Name.pdf_import, true)
                delegate.toImportPdf("RM_WATER_TOOL", FileImportType.RM_WATER, 1, 300)
            }
            DocumentPush.CAMERA_PUSH -> {
                delegate.mDataVM.reportToAll(EventReportAllUtils.Moudle.remove_water, EventReportAllUtils.Name.capture, true)
                // Overwriting the shared element here means a later reader of the same ref, such
                // as a model-check callback, also gets the removal mode.
                ocrCameraData.element = OcrCameraDataImpl.defaultMode(18000)
                delegate.toCamera(ocrCameraData.element)
            }
            DocumentPush.DOCUMENT_PUSH -> {
                delegate.mDataVM.reportToAll(EventReportAllUtils.Moudle.remove_water, EventReportAllUtils.Name.document, true)
                delegate.mDocumentChooseLauncher.launch(DocumentChooseActivityResultContract.Companion.Param(source = "RM_WATER_MARK"))
            }
            else -> {
                // nop
            }
        }
        // The sheet is dismissed after every branch; a null sheet reference is skipped.
        delegate.mDocumentPushBottomSheet?.dismiss()
    }
}
