/*
 * Hosts the invoice delegate in a bare AppCompatActivity and sets the activity-scoped
 * DocumentDetailsViewModel's doc id first. The fragment is added with commitNow, so it is attached
 * before the wait starts. After the page's invoice request flag reaches 1, the stored response is
 * unzipped and parsed as a RecognitionInvoice, and the host's zoomRv must have one row. The export
 * then runs through ExportService with a callback that does nothing, and the first sheet of the
 * resulting workbook must contain both amounts.
 */
package com.lornera.app.views.recognition

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.ExportService
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.fragment.RecognitionInvoiceDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import export.callback.ExportCallback
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * An invoice page on the document screen's invoice tab (RecognitionInvoiceDelegate, hosted here as
 * that screen's pager hosts it, with its view model) is recognised by itself, listed, and exported
 * to Excel through the office engine's native replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvoiceRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun anInvoicePageIsReadListedAndExportedToExcel() {
        signedIn(backend.server, "13800002400")
        val (docId, pageId) = documentWith("TOTAL: 42.00", "TAX: 5.46")

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The view model is fetched from the host before the fragment exists, so the delegate sees
        // this doc id if it reads the same activity-scoped model; the id is narrowed to Int here.
        ViewModelProvider(host)[DocumentDetailsViewModel::class.java].mDocId.set(docId.toInt())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content,
            RecognitionInvoiceDelegate.create(docId, arrayListOf(HandlePageId(pageId)), "", 0, isDetail = true)).commitNow()
        val detail = { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() } }
        idleUntil("invoice recognised", 90) { detail().invoiceRequest == 1 }

        val response = runBlocking(Dispatchers.IO) { DBRepoOperationService.getDetailResponse(detail().invoiceResponseId)!! }
        val invoice = GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionInvoice::class.java)
        // The amounts come back as strings, in page order, without their labels.
        assertEquals(listOf("42.00", "5.46"), invoice.items.map { it.value })
        // findViewById searches the whole host view tree, so this finds the delegate's list by its
        // id.
        assertEquals(1, host.findViewById<RecyclerView>(com.lornera.app.R.id.zoomRv)?.adapter?.itemCount)

        // A dynamic proxy answers every ExportCallback method with null. That is enough for void
        // methods, but a method returning a primitive would throw when the null is unboxed.
        val quiet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExportCallback::class.java)) { _, _, _ -> null } as ExportCallback
        val handle = ExportHandle(docId, "invoice", false, ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL, WordFilter(), arrayListOf(HandlePageId(pageId)))
        val files = runBlocking {
            ExportService.exportAllFile(ExportServiceBean(host, arrayListOf(handle), ShareType.INVOICE_RECOGNITION,
                ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL, ExportToType.EXPORT_TO_MORE, "", false, emptyList(), quiet))
        }
        // Every cell of every row on the first sheet is flattened to its string form, so the check
        // does not depend on where the amounts land.
        val cells = XSSFWorkbook(File(files.single())).use { wb -> wb.getSheetAt(0).flatMap { row -> row.map { it.toString() } } }
        assertTrue(cells.toString(), cells.containsAll(listOf("42.00", "5.46")))
    }
}
