/*
 * Signs in a VIP user, opens the extract tool's page screen from its tile, taps one more page, and
 * checks the exported PDF by the widths of its pages.
 */
package com.lornera.app.views.pdf

import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The tool tab's "extract pages": of a picked PDF, the first page (chosen from the start) and one more tapped are exported. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfExtractJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun theChosenPagesOfAPickedPdfAreExportedAsANewPdf() {
        ExportJobs.startApp()
        ExportJobs.signIn(backend, "13800007003", vip = true)
        val pages = PdfTools.pageScreen(R.string.home_features16, Entry.EXTRACT)
        // Taps the page-number area of list position 2, adding that page to the one already
        // chosen.
        ExportJobs.click(pages.vb.rv, 2, R.id.lyNum)
        val export = PdfTools.exportScreen(pages, pages.vb.bottomSingleButton)
        export.findViewById<View>(R.id.bottom).performClick()
        val uri = ExportJobs.sendTo(export, ExportToType.EXPORT_TO_MORE)
        // The bytes are read in full and the stream closed before PDFBox parses them. Two pages,
        // of widths 100 and 300, are expected in that order.
        PDDocument.load(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }).use { extracted ->
            assertEquals(listOf(100f, 300f), extracted.pages.map { it.mediaBox.width })
        }
    }
}
