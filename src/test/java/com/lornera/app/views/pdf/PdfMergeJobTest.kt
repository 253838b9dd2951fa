package com.lornera.app.views.pdf

import android.os.Looper
import android.view.View
import com.lornera.app.R
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import org.apache.pdfbox.pdmodel.PDDocument
import backend.BackendRule
import com.lornera.app.views.pay.PayH5DialogActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The PDF tools of the home tiles, as the home runs them on the PDFs the file picker hands back: the PDFs
 * imported for merging (or extracting), their pages shown for choosing, and the result exported as one PDF by a VIP user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfMergeJobTest {

    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }


    /** What the home does with the picked PDFs (HomeViewModel.importPdfResult, ImportPdfResultListener), up to the export button. */
    private fun toolScreen(type: PdfType, entry: Entry, vararg pdfs: File): PdfPageDisplayExportActivity {
        val pages = Robolectric.buildActivity(PdfPageDisplayActivity::class.java, PdfPageDisplayActivityResultContract()
            .createIntent(app, PdfPageDisplayActivityResultContract.Companion.Param(PdfTools.imported(type, 0, *pdfs), entry))).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val export = PdfTools.exportScreen(pages, listOf(pages.vb.btnComplete, pages.vb.bottomSingleButton).first { it.isShown }) // extract shows the single button
        export.findViewById<View>(R.id.bottom).performClick()
        return export
    }

    private fun runTool(type: PdfType, entry: Entry, vararg pdfs: File): PDDocument {
        val uri = ExportJobs.sendTo(toolScreen(type, entry, *pdfs), ExportToType.EXPORT_TO_MORE)
        return app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it.readBytes()) }
    }

    @Test fun twoPdfsMergeIntoOneInTheirOrderAndExtractTakesTheFirstPage() {
        ExportJobs.startApp()
        val a = PdfTools.pdf("a.pdf", 100f, 200f)
        val b = PdfTools.pdf("b.pdf", 300f)
        // a PDF tool's export is a VIP function: a signed-in user who is not VIP is sent to the VIP page
        ExportJobs.signIn(backend, "13800005555", vip = false)
        val gated = toolScreen(PdfType.MERGE, Entry.MERGE, a, b)
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(gated).nextStartedActivity.component!!.className)

        ExportJobs.signIn(backend, "13800005555", vip = true)
        runTool(PdfType.MERGE, Entry.MERGE, a, b).use { merged ->
            assertEquals(listOf(100f, 200f, 300f), merged.pages.map { it.mediaBox.width })
        }
        runTool(PdfType.EXTRACT, Entry.EXTRACT, b, a).use { extracted ->
            assertEquals(listOf(300f), extracted.pages.map { it.mediaBox.width })
        }
    }
}
