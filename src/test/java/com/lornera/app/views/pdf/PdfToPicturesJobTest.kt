/*
 * Runs the PDF-to-pictures tile on a two-page PDF and follows the document-screen intent the tile
 * returns. It checks the stored page pictures, in order, and that the document screen loads both
 * of them.
 */
package com.lornera.app.views.pdf

import android.graphics.BitmapFactory
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract.Companion.Param
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The tool tab's "PDF to pictures": a picked PDF becomes a document of one picture a page, which the document screen opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToPicturesJobTest {

    @Test fun aPickedPdfBecomesADocumentOfOnePictureAPage() {
        ExportJobs.startApp()
        // runTile returns the intent the tool tab started once the file was processed.
        val toDoc = PdfTools.runTile(PdfTools.toolTab(), R.string.home_features12, PdfTools.pdf("two.pdf", 300f, 600f))
        assertEquals(DocumentDetailsActivity::class.java.name, toDoc.component?.className)

        // Page rows are read straight from the database for the document id carried in the intent,
        // blocking on the IO dispatcher.
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(Param.fromIntent(toDoc).docId) }
        val shapes = pages.map { BitmapFactory.decodeFile(it.imagePath).let { p -> p.width < p.height } }
        // The order of shapes shows that the page order of the PDF carried over to the pictures.
        assertEquals("a portrait page, then a landscape one", listOf(true, false), shapes)
        val screen = Robolectric.buildActivity(DocumentDetailsActivity::class.java, toDoc).setup().get()
        // The screen counts as loaded once its view model holds both pages.
        idleUntil("the document screen lists the pictures") { screen.mViewModel.mDocDetailPageEntryArray.size == 2 }
    }
}
