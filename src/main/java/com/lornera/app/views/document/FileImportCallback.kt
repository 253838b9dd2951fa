/*
 * Reports a PDF import's outcome to the folder screen: both paths release keep-screen-on; failure
 * toasts the message and closes the loading view, while success opens the single imported document
 * or reloads the folder, then announces the new ids.
 */
package com.lornera.app.views.document

import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.common.utils.ToastInstanceUtils
import document.event.DocEvent
import app.ext.keepScreenOn
import org.greenrobot.eventbus.EventBus

class FileImportCallback(private val activity: DocFolderActivity) : MainLandPdfOperation.DocIdsCallback {
    override fun onFailed(errorCode:Int, msg: String) {
        activity. keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        activity.hideLoading()
    }

    override fun onSuccess(docIdArray: List<Long>) {
        activity. keepScreenOn(false)
        // An empty id list stops here, so no screen opens, no reload happens and no created event
        // is posted.
        if (docIdArray.isNullOrEmpty()) return
        if (docIdArray.size==1)
        DocumentDetailActivityResultContract.startIntent(activity,
            DocumentDetailActivityResultContract.Companion.Param(
                docId = docIdArray[0],
                source = "FolderRefreshEvent"
            )
        )
        else{
            activity. vm.fetchData(activity.mParam.dirId)
        }

        EventBus. getDefault().post(DocEvent.Created(docIdArray))
    }
}
