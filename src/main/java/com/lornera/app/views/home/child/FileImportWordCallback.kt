/*
 * Routes the result of an import made for Word recognition. A failure turns off keep-screen-on,
 * shows the message as a toast and hides loading. Success hides loading before it looks at the
 * ids. One id opens the recognition display with the WORD type and an empty page-id list, then
 * posts a creation event. Several ids post an immediate sync event instead.
 */
package com.lornera.app.views.home.child

import app.ext.keepScreenOn
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.ToastInstanceUtils
import document.event.DocEvent
import org.greenrobot.eventbus.EventBus
import app.task.event.DocSyncEvent
import java.util.ArrayList

internal class FileImportWordCallback(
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
        // An empty list returns with no screen opened and no event posted.
        if (docIdArray.isNullOrEmpty()) return
        if (docIdArray.size == 1) {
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
            // For example, two ids send one sync event that carries both, and no recognition
            // screen opens.
            EventBus.getDefault().post(DocSyncEvent.SyncDocsImmediately(docIdArray))
        }
    }

}
