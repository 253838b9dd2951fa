/*
 * Handles an import made for PDF page extraction. A failure turns off keep-screen-on, shows the
 * message as a toast and hides loading. Success hides loading before it checks the ids. Exactly
 * one id opens the page display in EXTRACT mode and posts a creation event.
 */
package com.lornera.app.views.home.child

import app.ext.keepScreenOn
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.common.utils.ToastInstanceUtils
import document.event.DocEvent
import org.greenrobot.eventbus.EventBus

internal class FileImportPdfExtractCallback(
    private val delegate: ToolBoxDelegate
) : MainLandPdfOperation.DocIdsCallback {
    override fun onFailed(errorCode: Int, msg: String) {
        delegate.keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        delegate.hideLoading()
    }

    override fun onSuccess(docIdArray: List<Long>) {
        delegate.keepScreenOn(false)
        delegate.hideLoading()
        if (docIdArray.isNullOrEmpty()) return
        // Two or more ids fall through with nothing opened and no event posted.
        if (docIdArray.size == 1) {
            delegate.mPdfPageDisplayLauncher.launch(
                PdfPageDisplayActivityResultContract.Companion.Param(
                    docIdArray[0], PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT
                )
            )
            EventBus.getDefault().post(DocEvent.Created(docIdArray))
        }
    }

}
