/*
 * Carries a two-picture document from the document screen into the PDF editor and out through its
 * compressed-PDF share, then checks that the exported file still has both pages. The test does not
 * launch each screen itself: it takes the Intent the previous activity started and builds the next
 * activity from it, so every hop depends on the one before. Each step waits with idleUntil for the
 * screen state the next step needs.
 */
package com.lornera.app.views.pdf

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.export.DocumentShare
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The document screen's "edit PDF": the PDF editor shows the pages, and its share exports them as a compressed PDF through the PDF preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfEditorJobTest {

    @Test fun theEditorsPagesAreExportedAsACompressedPdf() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Brochure", picture("e1.jpg", Color.RED), picture("e2.jpg", Color.BLUE))
        val details = DocumentShare.open(doc)
        // performClick returns true only once the button exists and a click listener handled it,
        // so the click is retried until the screen is ready.
        idleUntil("the edit button") { details.findViewById<View>(R.id.btn_edit_pdf)?.performClick() == true }
        var toEditor: Intent? = null
        // nextStartedActivityForResult removes the intent from the shadow's queue, so the intent
        // is kept in toEditor the first time it appears.
        idleUntil("the editor") { toEditor = shadowOf(details).nextStartedActivityForResult?.intent; toEditor != null }
        assertEquals(CompilePdfActivity::class.java.name, toEditor!!.component?.className)
        val editor = Robolectric.buildActivity(CompilePdfActivity::class.java, toEditor).setup().get()
        // Two items, one for each picture given to the document.
        idleUntil("the pages shown") { editor.mCompilePdfDelegate.mAdapter?.itemCount == 2 }

        // Waits until the editor's tool bar list holds at least four tools before the share action
        // runs.
        idleUntil("the tool bar") { (editor.mCompilePdfDelegate.binding.ry.adapter?.itemCount ?: 0) >= 4 }
        editor.mCompilePdfDelegate.actShare() // what its "share" tool runs
        val sheet = { editor.supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        // The compressed-PDF row is found by its position in mExportTypeList, which is used as the
        // adapter position of the row to click.
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF }, R.id.ver_body)
        var toPreview: Intent? = null
        idleUntil("the PDF preview") {
            // generateSequence drains every activity the editor started, up to the first null, and
            // keeps the first one aimed at the PDF preview. Any other intents are dropped on the
            // way.
            toPreview = generateSequence { shadowOf(editor).nextStartedActivity }.firstOrNull { it.component?.className == PdfVipWaterDisplayActivity::class.java.name }
            toPreview != null
        }
        val preview = Robolectric.buildActivity(PdfVipWaterDisplayActivity::class.java, toPreview).setup().get()
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == 2 }
        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)
        // PDFBox parses the shared content; the two pictures must come out as two pages.
        app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { assertEquals(2, it.numberOfPages) }
    }
}
