/*
 * Re-parents documents moved into this folder: on the IO dispatcher each returned document is
 * reloaded, given the folder's dirId and a fresh modified time, and saved, then a home refresh
 * event is posted; afterwards the loading view closes and the folder is re-fetched.
 */
package com.lornera.app.views.document

import com.lornera.app.views.document.contract.DocumentSelectionMoveActivityResultContract
import app.event.HomeDocumentRefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MoveSelectionRefreshJob(private val activity: DocFolderActivity,
                              private val result: DocumentSelectionMoveActivityResultContract.Companion.Result?) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            result?.result?.forEach { doc ->
                activity. renameTime = 0
                // Ids with no stored document yield null and are skipped by the null-aware apply.
                activity.mDocRepo.queryDocument(doc.id)
                    ?.apply {
                        parentId = activity.mParam.dirId
                        lastModifiedTime = System.currentTimeMillis()
                        activity. updateDoc(name, this)
                    }
            }
            EventBus. getDefault().post(HomeDocumentRefreshEvent(""))
        }
        activity.hideLoading()
        activity.vm.fetchData(activity.mParam.dirId)
    }
}
