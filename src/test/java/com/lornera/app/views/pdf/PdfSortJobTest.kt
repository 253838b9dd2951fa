package com.lornera.app.views.pdf

import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The tool tab's "PDF sort": a picked PDF's pages, tapped in a new order, exported in that order; the export is VIP-only. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfSortJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun pagesTappedInANewOrderAreExportedInThatOrderByAVipUser() {
        ExportJobs.startApp()
        ExportJobs.signIn(backend, "13800007001", vip = false)
        val pages = PdfTools.pageScreen(R.string.home_features15, Entry.SORT)
        listOf(2, 0, 1).forEach { ExportJobs.click(pages.vb.rv, it, R.id.lyNum) }
        val export = PdfTools.exportScreen(pages, pages.vb.btnComplete)

        // the sort's export ('pdf_tool_sort_export') is VIP-only: a user who is not VIP is sent to the VIP page
        export.findViewById<View>(R.id.bottom).performClick()
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(export).nextStartedActivity.component!!.className)

        ExportJobs.signIn(backend, "13800007001", vip = true)
        export.findViewById<View>(R.id.bottom).performClick()
        val uri = ExportJobs.sendTo(export, ExportToType.EXPORT_TO_MORE)
        PDDocument.load(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }).use { sorted ->
            assertEquals(listOf(300f, 100f, 200f), sorted.pages.map { it.mediaBox.width })
        }
    }
}
