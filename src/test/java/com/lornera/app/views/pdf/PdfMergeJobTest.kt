package com.lornera.app.views.pdf

import android.os.Looper
import android.view.View
import com.lornera.app.R
import com.lornera.app.rennonix.config.PdfEntry
import com.lornera.app.rennonix.enumeration.PathType
import com.lornera.app.rennonix.enumeration.PdfType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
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
import robolectric.idleUntil

/**
 * The PDF tools of the home tiles, as the home runs them on the PDFs the file picker hands back: the PDFs
 * imported for merging (or extracting), their pages shown for choosing, and the result exported as one PDF by a VIP user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfMergeJobTest {

    private fun pdf(name: String, vararg widths: Float) = File(app.filesDir, name).also { file ->
        PDDocument().use { doc -> widths.forEach { doc.addPage(PDPage(PDRectangle(it, 400f))) }; doc.save(file) }
    }.path

    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }


    /** What the home does with the picked PDFs (HomeViewModel.importPdfResult, ImportPdfResultListener), up to the export button. */
    private fun toolScreen(type: PdfType, entry: Entry, vararg pdfs: String): PdfPageDisplayExportActivity {
        val host = Robolectric.buildActivity(PdfEncryptionActivity::class.java).setup().get()
        val entries = ArrayList(pdfs.map { PdfEntry(it, File(it).nameWithoutExtension, 0, false, PathType.LOCAL, FileUtils.getDownLoadTempPathParent()) })
        var ids: List<Long>? = null
        MainLandPdfOperation.importPdf(host, type, entries, 0L, OcrDocType.rec.name, OcrSubType.unknown.name, 0,
            object : MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) { ids = docIdArray }
                override fun onFailed(errorCode: Int, msg: String) { ids = emptyList() }
            })
        idleUntil("the PDFs are imported") { ids != null }
        assertEquals(1, ids!!.size)
        val pages = Robolectric.buildActivity(PdfPageDisplayActivity::class.java, PdfPageDisplayActivityResultContract()
            .createIntent(app, PdfPageDisplayActivityResultContract.Companion.Param(ids!![0], entry))).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pages.vb.btnComplete.performClick()
        val toExport = shadowOf(pages).nextStartedActivityForResult.intent
        val export = Robolectric.buildActivity(PdfPageDisplayExportActivity::class.java, toExport).setup().get()
        idleUntil("the chosen pages show") { export.findViewById<View>(R.id.bottom) != null }
        export.findViewById<View>(R.id.bottom).performClick()
        return export
    }

    private fun runTool(type: PdfType, entry: Entry, vararg pdfs: String): PDDocument {
        val uri = ExportJobs.sendTo(toolScreen(type, entry, *pdfs), ExportToType.EXPORT_TO_MORE)
        return app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it.readBytes()) }
    }

    @Test fun twoPdfsMergeIntoOneInTheirOrderAndExtractTakesTheFirstPage() {
        ExportJobs.startApp()
        val a = pdf("a.pdf", 100f, 200f)
        val b = pdf("b.pdf", 300f)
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
