/*
 * Routes the ids of documents made from a PDF import to the next step, chosen by the delegate's
 * source string. In every listed branch a single id is handed on first and DocEvent.Created is
 * posted after it. Several ids post DocSyncEvent.SyncDocsImmediately in four branches and nothing
 * in the others. A source not listed does nothing, and failures are ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.home.vm.HomeViewModel
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import document.event.DocEvent
import app.event.HomeSetCurrentNoRefresh
import app.event.HomeSetCurrentRefresh
import app.task.event.DocSyncEvent
import org.greenrobot.eventbus.EventBus

internal class ImportPdfResultListener(private val delegate: HomeDelegate) :
    HomeViewModel.HomeImportPdfResultListener {
    override fun onSuccess(docIdArray: List<Long>) {
        when (delegate.mSource) {
            "PDF_TO_PIC" -> {
                // An empty list also fails this check, so it still posts a sync event, carrying no
                // ids.
                if (docIdArray.size == 1) {
                    delegate.enterPageDetails(docIdArray[0])
                    // Created is posted only after enterPageDetails has returned.
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                } else {
                    EventBus.getDefault().post(
                        DocSyncEvent.SyncDocsImmediately(docIdArray)
                    )
                }
            }

            "PDF_TO_WORD" -> {
                if (docIdArray.size == 1) {
                    // The empty string and empty page-id list are passed as they stand; the EXCEL
                    // branch below is the same apart from RecType.EXCEL.
                    delegate.mRecognitionDisplayActivity.launch(
                        RecognitionDisplayActivityResultContract.Companion.Param(
                            docIdArray[0],
                            "",
                            RecType.WORD,
                            ArrayList<HandlePageId>()
                        )
                    )
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                } else {
                    EventBus.getDefault().post(
                        DocSyncEvent.SyncDocsImmediately(docIdArray)
                    )
                }
            }

            "PDF_TO_EXCEL" -> {
                if (docIdArray.size == 1) {
                    delegate.mRecognitionDisplayActivity.launch(
                        RecognitionDisplayActivityResultContract.Companion.Param(
                            docIdArray[0],
                            "",
                            RecType.EXCEL,
                            ArrayList<HandlePageId>()
                        )
                    )
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                } else {
                    EventBus.getDefault().post(
                        DocSyncEvent.SyncDocsImmediately(docIdArray)
                    )
                }
            }

            "PDF_TO_LONG_PIC" -> {
                // Unlike the branches above, several ids post nothing here, and an empty list
                // posts nothing either.
                if (docIdArray.size == 1) {
                    delegate.mPdfToLongPicLauncher.launch(
                        PdfToLongPicActivityResultContract.Companion.Param(
                            docId = docIdArray[0]
                        )
                    )
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                }
            }

            "IMPORT_PDF" -> {
                if (docIdArray.size == 1) {
                    // HomeSetCurrentNoRefresh(1) goes out before the detail screen is started;
                    // with several ids the Refresh variant is posted instead, followed by the sync
                    // event.
                    EventBus.getDefault().post(HomeSetCurrentNoRefresh(1))
                    DocumentDetailActivityResultContract.Companion.startIntent(
                        delegate.requireActivity(),
                        DocumentDetailActivityResultContract.Companion.Param(
                            docId = docIdArray[0],
                            source = "HomeDocumentRefreshEvent"
                        )
                    )
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                } else {
                    EventBus.getDefault().post(HomeSetCurrentRefresh(1))
                    EventBus.getDefault().post(
                        DocSyncEvent.SyncDocsImmediately(docIdArray)
                    )
                }
            }

            "PDF_TO_MERGE", "PDF_SORT", "PDF_EXTRACT" -> {
                if (docIdArray.size == 1) {
                    // The entry comes from re-reading mSource: PDF_EXTRACT gives EXTRACT, PDF_SORT
                    // gives SORT, and PDF_TO_MERGE falls through to MERGE. As in the long-picture
                    // branch, several ids post nothing.
                    delegate.mPdfPageDisplayLauncher.launch(
                        PdfPageDisplayActivityResultContract.Companion.Param(
                            id = docIdArray[0],
                            entry = when (delegate.mSource) {
                                "PDF_EXTRACT" ->
                                    PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT

                                "PDF_SORT" ->
                                    PdfPageDisplayActivityResultContract.Companion.Entry.SORT

                                else ->
                                    PdfPageDisplayActivityResultContract.Companion.Entry.MERGE
                            }
                        )
                    )
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                }
            }
        }
    }

    /**
     * Failures are dropped: no event is posted and no screen opens.
     */
    override fun onFailed(errorCode: Int, msg: String) = Unit
}
