package com.lornera.app.views.pdf

import android.app.Activity
import backend.BackendRule
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.views.filemanager.PDFSortingActivity
import com.lornera.app.views.filemanager.adapter.PDFSortingAdapter
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.pdf.ExportJobs.app
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import wechat.WeChatImportPdfEvent
import wechat.WeChatResp

/**
 * PDFs picked in WeChat for the tool tab's "PDF merge": the file screen sends several to the sorting screen,
 * whose order (one row dragged below the next) is the order the file screen answers the home with.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatPdfSortingJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun severalPdfsFromWeChatAreSortedBeforeTheFileScreenAnswers() {
        ExportJobs.startApp()
        val home = PdfTools.toolTab()
        PdfTools.tapTile(home, R.string.home_features14)
        val toFiles = shadowOf(home).nextStartedActivity
        val files = PdfTools.fileScreen(toFiles)

        // WeChat's reply to the file screen's WeChat import, as WXEntryActivity posts it
        val reply = """{"type":"pdf","prefixPath":"${backend.server.baseUrl()}/oss/","data":[
            {"name":"first","pageCount":2,"viewPath":"a.pdf"},{"name":"second","pageCount":1,"viewPath":"b.pdf"}]}"""
        EventBus.getDefault().post(WeChatImportPdfEvent(WeChatResp(extMsg = reply)))
        idleUntil("the sorting screen opens") { shadowOf(files).peekNextStartedActivity() != null }
        val toSort = shadowOf(files).nextStartedActivity
        val sorting = Robolectric.buildActivity(PDFSortingActivity::class.java, toSort).setup().get()
        idleUntil("the PDFs are listed") { sorting.vb.ry.adapter?.itemCount == 2 }
        (sorting.vb.ry.adapter as PDFSortingAdapter).onItemMove(0, 1) // what dragging the first row below the second does
        sorting.vb.btnComplete.performClick()
        shadowOf(files).receiveResult(toSort, Activity.RESULT_OK, shadowOf(sorting).resultIntent)
        idleUntil("the file screen answers") { files.isFinishing }

        val answer = FileImportActivityResultContract().parseResult(Activity.RESULT_OK, shadowOf(files).resultIntent)!!
        val entries: List<PdfEntry> = GsonUtils.fromJson(answer.result, object : TypeToken<List<PdfEntry>>() {}.type)
        assertEquals(listOf("second", "first"), entries.map { it.name })
        assertEquals("${backend.server.baseUrl()}/oss/b.pdf", entries[0].path)
    }
}
