/*
 * Handles the result of a PDF import for the home document list. Both outcomes first clear
 * keep-screen-on. A failure shows the message and hides loading. A success with exactly one id
 * refreshes the list, opens that document's detail page and posts a Created event. A success with
 * two or more ids refreshes the list and requests an immediate sync of those documents.
 */
package com.lornera.app.views.home.child

import document.event.DocEvent
import app.ext.keepScreenOn
import com.lornera.app.service.importPdf.MainLandPdfOperation
import app.task.event.DocSyncEvent
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.common.utils.ToastInstanceUtils
import org.greenrobot.eventbus.EventBus

/**
 * 导入文件回调
 */
class FileImportCallback(delegate: DocDelegate) : MainLandPdfOperation.DocIdsCallback {

    private val delegate = delegate

    override fun onFailed(errorCode: Int, msg: String) {
        delegate.keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        delegate.hideLoading()
    }

    override fun onSuccess(docIdArray: List<Long>) {
        // 当前页面变更为不要求常亮
        delegate.keepScreenOn(false)

        // An empty id list returns with no refresh, navigation or event.
        if (docIdArray.isEmpty()) {
            return
        }

        if (docIdArray.size == 1) {
            delegate.refreshData(false, true)
            DocumentDetailActivityResultContract.startIntent(
                delegate.requireActivity(),
                DocumentDetailActivityResultContract.Companion.Param(
                    docId = docIdArray[0],
                    source = "HomeDocumentRefreshEvent",
                )
            )
            // The Created event is posted only after the detail page has been started.
            EventBus.getDefault().post(DocEvent.Created(docIdArray))

        } else {
            delegate.refreshData(false, true)
            EventBus.getDefault().post(DocSyncEvent.SyncDocsImmediately(docIdArray))
        }
    }
}
