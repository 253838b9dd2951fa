package com.lornera.app.views.export

import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.recognition.RecognitionDisplayActivity
import com.lornera.app.views.recognition.Scans
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * Excel export as the recognition display screen routes it (the document screen opens it for a table
 * document): the page is recognised through the backend, the screen's share opens the share sheet of its
 * one format, and the export sheet's "more" sends the office engine's workbook to the chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExcelExportJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aTablePageExportsToAWorkbookOfItsCells() {
        ExportJobs.startApp()
        Scans.signedIn(backend.server, "13800003200")
        val (docId, pageId) = Scans.documentWith("PEARS 12", "PLUMS 30")
        DocumentShare.readerOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        val intent = RecognitionDisplayActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionDisplayActivityResultContract.Companion.Param(docId, "", RecType.EXCEL, arrayListOf(HandlePageId(pageId))))
        val screen = Robolectric.buildActivity(RecognitionDisplayActivity::class.java, intent).setup().get()
        val detail = { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() } }
        idleUntil("excel recognised", 90) { detail().excelRequest == 1 }
        assertTrue("the page is recognised", detail().excelRequest == 1)
        val delegate = { screen.supportFragmentManager.fragments.filterIsInstance<RecognitionDisplayDelegate>().firstOrNull() }
        // a share tapped before the screen shows the page recognised recognises it again, and the screen opens its sheet on
        // each report of that work (a page done, the work ended), the later replacing the earlier: share once it shows it
        idleUntil("the screen shows the page recognised") {
            delegate()?.mRecognizeResults?.run { isNotEmpty() && all { it.isRequest == 1 && !it.isLoading } } == true }
        delegate()!!.actShare()
        val sheet = { delegate()!!.mShareBottomSheet!! }
        idleUntil("the share sheet lists its formats") { (runCatching { sheet().vb.verRy.adapter?.itemCount }.getOrNull() ?: 0) > 0 }
        ExportJobs.click(sheet().vb.verRy, sheet().mExportTypeList.indexOfFirst { it.exportFormat == ExportFormatType.EXPORT_FORMAT_EXCEL }, R.id.ver_body)
        val uri = ExportJobs.sendTo(screen, ExportToType.EXPORT_TO_MORE)

        val rows = XSSFWorkbook(ExportJobs.app.contentResolver.openInputStream(uri)).use { wb ->
            wb.getSheetAt(0).map { row -> row.joinToString(" ") { it.toString() } } }
        assertTrue(rows.toString(), rows.indexOfFirst { it.contains("PEARS") } in 0 until rows.indexOfFirst { it.contains("PLUMS") })
    }
}
