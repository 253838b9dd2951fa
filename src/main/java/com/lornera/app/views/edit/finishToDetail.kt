/*
 * Ends an edit session in two steps: the suspend form runs prepareDetailPages off the main thread,
 * then hands the entry, docId, append index and purpose to the Activity form. That form clears the
 * matching recovery data, then either posts an append-finished event or reports usage, opens the
 * document screen and closes any web view screen. It finishes the activity in both cases.
 */
package com.lornera.app.views.edit

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.web.WebViewActivity
import app.event.AppendFinishEvent
import app.event.DocumentRefreshEvent
import document.event.DocEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 完成编辑：追加拍摄时通知追加完成，否则跳转至文档详情页
 */
suspend fun EditCardActivity.finishToDetail() {


    // Syncing runs on the IO dispatcher, and the loading indicator is hidden only after it
    // returns.
    withContext(Dispatchers.IO) {
        prepareDetailPages()
    }
    hideLoading()
    finishToDetail(mEntry, mPresenter.docId, mPresenter.appendIndex, mParamData.purpose)
}

/**
 * The end of a capture that keeps its pages as a document (the page editor, and the common crop screen's
 * Excel, Word and invoice shots): an append reports back, else the document screen opens.
 */
fun Activity.finishToDetail(entry: Entry, docId: Long, appendIndex: Int, purpose: Int) {
    // Append sessions and new captures clear different recovery keys, so only the set for this
    // entry is wiped.
    RecoverDataUtils.instance.clearAll(
        if (entry == Entry.CAMERA_APPEND) "recoverCameraDataTemp" else "recoverCameraData"
    )

    if (entry == Entry.CAMERA_APPEND) {

        EventBus.getDefault().post(AppendFinishEvent(appendIndex))
    } else {
        HomePageUsageReport.reportUsage(System.currentTimeMillis(), docId)
        EventBus.getDefault().post(DocumentRefreshEvent())
        // Picks the detail screen's type tag from purpose: for example, 13000 gives "invoiceRec",
        // and any unlisted value gives "layoutRec".
        val tableTypeStr = when (purpose) {
            3000 -> "tableRec"
            13000 -> "invoiceRec"
            15000 -> "picToPdf"
            else -> "layoutRec"
        }
        DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(docId, tableTypeStr, true, "HomeDocumentRefreshEvent"))
        ActivityUtils.finishActivity(WebViewActivity::class.java)
        EventBus.getDefault().post(DocEvent.Created(listOf(docId)))
    }
    finish()
}
