/*
 * Finishes the picture-to-PDF flow without syncing any pages. It clears the entry's recovery data,
 * records usage, refreshes the home list, opens the document screen tagged "picToPdf", closes any
 * web view screen and ends the editor.
 */
package com.lornera.app.views.edit

import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.web.WebViewActivity
import app.event.DocumentRefreshEvent
import document.event.DocEvent
import org.greenrobot.eventbus.EventBus

/**
 * 图片转 PDF 流程完成后跳转至文档详情
 */
fun EditCardActivity.finishToPicToPdf() {
    // This is not a suspend function, so it runs synchronously on the caller's thread;
    // PicToPdfAction launches it on Main.
    hideLoading()
    RecoverDataUtils.instance.clearAll(
        if (mEntry == Entry.CAMERA_APPEND) "recoverCameraDataTemp" else "recoverCameraData"
    )
    HomePageUsageReport.reportUsage(System.currentTimeMillis(), mPresenter.docId)
    EventBus.getDefault().post(DocumentRefreshEvent())
    DocumentDetailActivityResultContract.startIntent(this, DocumentDetailActivityResultContract.Companion.Param(
        mPresenter.docId,
        "picToPdf",
        true,
        "HomeDocumentRefreshEvent")
    )
    EventBus.getDefault().post(DocEvent.Created(listOf(mPresenter.docId)))
    ActivityUtils.finishActivity(WebViewActivity::class.java)
    finish()
}
