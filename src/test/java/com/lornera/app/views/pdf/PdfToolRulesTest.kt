/*
 * Checks what the tool tab's PDF tiles ask of the file screen and how that screen treats a picked
 * file that is not a PDF. Each tile tap starts the file-import activity, and the test reads the
 * tile's request back from that intent through the contract's Param.
 */
package com.lornera.app.views.pdf

import android.widget.TextView
import com.lornera.app.R
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract.Companion.Param
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.pdf.ExportJobs.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import java.io.File

/** What the tool tab's PDF tools rest on: the limits each asks the file screen for, and a picked file that is no PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToolRulesTest {

    @Test fun sortAndExtractTakeUpToTwentyFilesPdfToPicturesOne() {
        ExportJobs.startApp()
        val home = PdfTools.toolTab()
        // The three tiles are tapped in turn. nextStartedActivity takes each intent off the queue,
        // so the peek in the next round waits for a new one.
        val asked = listOf(R.string.home_features15, R.string.home_features16, R.string.home_features12).map {
            PdfTools.tapTile(home, it)
            idleUntil("the file screen opens") { shadowOf(home).peekNextStartedActivity() != null }
            Param.fromIntent(shadowOf(home).nextStartedActivity).let { p -> Triple(p.source, p.maxCount, p.maxPageCount) }
        }
        // Sort and extract ask for up to 20 files and PDF to pictures for one; all three ask for
        // at most 300 pages.
        assertEquals(listOf(Triple(FileImportType.PDF_SORT, 20, 300), Triple(FileImportType.PDF_EXTRACT, 20, 300),
            Triple(FileImportType.PDF_TO_PIC, 1, 300)), asked)
    }

    @Test fun aPickedFileThatIsNoPdfIsRefusedAndTheFileScreenGivesNoAnswer() {
        ExportJobs.startApp()
        val home = PdfTools.toolTab()
        PdfTools.tapTile(home, R.string.home_features12)
        idleUntil("the file screen opens") { shadowOf(home).peekNextStartedActivity() != null }
        val files = PdfTools.fileScreen(shadowOf(home).nextStartedActivity)
        // The file has a .pdf name but plain text content, so its name alone must not let it
        // through.
        PdfTools.choose(files, File(app.filesDir, "notes.pdf").apply { writeText("not a PDF") })

        idleUntil("the screen says the import failed") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val said = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.detail).text.toString()
        assertEquals(app.getString(R.string.intent_action_import_pdf_fail), said)
        // No result intent is set, so the home gets no answer from the file screen.
        assertNull(shadowOf(files).resultIntent)
    }
}
