package com.lornera.app.views.edit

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


    // The sync runs on the IO dispatcher, and the UI steps below resume only after it has
    // finished.
    withContext(Dispatchers.IO) {
        prepareDetailPages()
    }
    hideLoading()
    // The append flow keeps recovery data under its own key, separate from a fresh capture, so
    // only the matching set is cleared.
    RecoverDataUtils.instance.clearAll(
        if (mEntry == Entry.CAMERA_APPEND) "recoverCameraDataTemp" else "recoverCameraData"
    )

    if (mEntry == Entry.CAMERA_APPEND) {

        // An append reports back through an event carrying the insert index instead of opening the
        // detail page.
        EventBus.getDefault().post(AppendFinishEvent(mPresenter.appendIndex))
    } else {
        HomePageUsageReport.reportUsage(System.currentTimeMillis(), mPresenter.docId)
        EventBus.getDefault().post(DocumentRefreshEvent())
        // Purpose codes not listed here open the detail page as layout recognition.
        val tableTypeStr = when (mParamData.purpose) {
            3000 -> "tableRec"
            13000 -> "invoiceRec"
            15000 -> "picToPdf"
            else -> "layoutRec"
        }
        DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(mPresenter.docId, tableTypeStr, true, "HomeDocumentRefreshEvent"))
        ActivityUtils.finishActivity(WebViewActivity::class.java)
        EventBus.getDefault().post(DocEvent.Created(listOf(mPresenter.docId)))
    }
    finish()
}
