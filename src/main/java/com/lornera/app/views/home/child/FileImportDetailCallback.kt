/*
 * Decides what follows an import that produces document ids. Every callback first turns off
 * keep-screen-on. A failure shows its message as a toast and hides loading. A single id makes the
 * document load from the repository on the IO dispatcher inside the delegate's lifecycle scope;
 * its page details then open and a creation event is posted. Several ids only post an immediate
 * sync event.
 */
package com.lornera.app.views.home.child

import androidx.lifecycle.lifecycleScope
import app.ext.keepScreenOn
import com.lornera.app.service.importPdf.MainLandPdfOperation
import app.task.event.DocSyncEvent
import com.lornera.common.utils.ToastInstanceUtils
import document.event.DocEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal class FileImportDetailCallback(
    private val delegate: ToolBoxDelegate
) : MainLandPdfOperation.DocIdsCallback {
    override fun onFailed(errorCode: Int, msg: String) {
        delegate.keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        delegate.hideLoading()
    }

    override fun onSuccess(docIdArray: List<Long>) {
        delegate.keepScreenOn(false)
        // An empty list hides loading and ends the flow without posting any event.
        if (docIdArray.isNullOrEmpty()) {
            delegate.hideLoading()
            return
        }
        if (docIdArray.size == 1) {
            delegate.lifecycleScope.launch {
                // Load the imported document off the main thread, then open its page details
                val doc = withContext(Dispatchers.IO) {
                    delegate.mDocRepo.getDocument(docIdArray[0])
                }
                // The creation event is posted only when the document exists, and only after page
                // details have been entered.
                doc?.let { document ->
                    delegate.enterPageDetails(document)
                    EventBus.getDefault().post(DocEvent.Created(docIdArray))
                }
                // This callback hides loading here only when the lookup returned null; the found
                // path makes no hideLoading call of its own.
                if (doc == null) delegate.hideLoading()
            }
        } else {
            // Two or more ids open no screen; for example, three ids post one sync event that
            // holds all three.
            EventBus.getDefault().post(DocSyncEvent.SyncDocsImmediately(docIdArray))
            delegate.hideLoading()
        }
    }

}
