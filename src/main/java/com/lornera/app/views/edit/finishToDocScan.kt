/*
 * Closes a document-scan edit by resetting and resyncing the temporary document on the IO
 * dispatcher. It then opens the detail screen for the presenter's docId and posts created and
 * refresh events.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import document.event.DocEvent
import app.event.DocumentRefreshEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文档扫描流程完成后跳转至文档详情
 */
suspend fun EditCardActivity.finishToDocScan() {
    withContext(Dispatchers.IO) { syncAfterClear() }
    hideLoading()
    DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(
        mPresenter.docId,
        "docScan",
        true,
        "HomeDocumentRefreshEvent")
    )
    EventBus.getDefault().post(DocEvent.Created(listOf(mPresenter.docId)))
    EventBus.getDefault().post(DocumentRefreshEvent())
    finish()
}
