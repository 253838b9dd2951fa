/*
 * Handles an import made for turning a PDF into a long picture. A failure turns off
 * keep-screen-on, shows the message as a toast and hides loading. A single id launches the
 * long-picture screen for that document and posts a creation event.
 */
package com.lornera.app.views.home.child

import app.ext.keepScreenOn
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.common.utils.ToastInstanceUtils
import document.event.DocEvent
import org.greenrobot.eventbus.EventBus

internal class FileImportPdfLongPicCallback(
    private val delegate: ToolBoxDelegate
) : MainLandPdfOperation.DocIdsCallback {
    override fun onFailed(errorCode: Int, msg: String) {
        delegate.keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        delegate.hideLoading()
    }

    override fun onSuccess(docIdArray: List<Long>) {
        delegate.keepScreenOn(false)
        // The success path makes no hideLoading call. An empty list, or two or more ids, returns
        // without opening anything or posting an event.
        if (docIdArray.isNullOrEmpty()) return
        if (docIdArray.size == 1) {
            delegate.mPdfToLongPicLauncher.launch(
                PdfToLongPicActivityResultContract.Companion.Param(
                    docIdArray[0]
                )
            )
            EventBus.getDefault().post(DocEvent.Created(docIdArray))
        }
    }

}
