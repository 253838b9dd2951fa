/*
 * Runs two exports in a row from one RecognitionTxtActivity whose page was recognised through the
 * BackendRule server. The private export helper repeats the user's route for each format. It
 * closes any export sheet left from before, shares, waits for the share sheet, taps the row whose
 * format matches, and sends to MORE, returning the file Uri. The test reads the TXT file as plain
 * text and the Word file's paragraphs through Apache POI, and expects the recognised line in both.
 */
package com.lornera.app.views.export

import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.recognition.RecognitionTxtActivity
import com.lornera.app.views.recognition.Scans
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * TXT and Word export as the text recognition screen routes them: a recognised page's share sheet offers
 * Word and TXT; each goes through the export sheet's "more" to the chooser as a file holding the page's text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextExportJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * The helper runs on the screen, so its fragment manager and share are reached directly, and
     * it returns what ExportJobs.sendTo gives back, which the test reads as the exported file's
     * Uri.
     */
    private fun export(screen: RecognitionTxtActivity, format: ExportFormatType) = screen.run {
        // the user closes the export sheet of the last export
        supportFragmentManager.fragments.filterIsInstance<ExportToBottomSheetDialogFragment>()
            .forEach { it.requireView().findViewById<View>(R.id.cross_img).performClick() }
        // This wait makes the next share start with no export sheet attached, so the export sheet
        // that sendTo meets belongs to this export.
        idleUntil("the export sheet closes") { supportFragmentManager.fragments.none { it is ExportToBottomSheetDialogFragment } }
        share()
        // lastOrNull with isAdded picks the newest share sheet that is still attached and skips
        // any sheet removed after an earlier export.
        val sheet = { supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull { it.isAdded } }
        // The count stays 0 while the sheet, its binding or its adapter is still missing, so the
        // wait covers all of them.
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        // The position tapped is the format's index in the sheet's own list, so it follows
        // whatever order the sheet offers.
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == format }, R.id.ver_body)
        ExportJobs.sendTo(this, ExportToType.EXPORT_TO_MORE)
    }

    @Test fun aRecognisedPageExportsToTxtAndToWord() {
        ExportJobs.startApp()
        Scans.signedIn(backend.server, "13800003100")
        // documentWith returns the new document's id and page id as a pair, destructured here.
        val (docId, pageId) = Scans.documentWith("HARBOUR 2026")
        DocumentShare.readerOf("text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        val intent = RecognitionTxtActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTxtActivityResultContract.Companion.Param(docId, "textOpen", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        val screen = Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
        // The wait allows up to 90 seconds, since the text comes back from the backend's
        // recognition; HARBOUR showing in the edit text marks the page as done.
        idleUntil("HARBOUR recognised", 90) { screen.vb.body.editText.text.contains("HARBOUR") }

        // On this first export there is no earlier sheet to close, so the helper's close step
        // finds nothing.
        val txt = export(screen, ExportFormatType.EXPORT_FORMAT_TXT)
        // readText reads the whole stream into one string, decoded as UTF-8, Kotlin's default for
        // reader().
        val text = ExportJobs.app.contentResolver.openInputStream(txt)!!.reader().readText()
        assertTrue(text, text.contains("HARBOUR 2026"))

        // The second export depends on the helper first closing the sheet the TXT export left
        // open.
        val word = export(screen, ExportFormatType.EXPORT_FORMAT_TXT_WORD)
        // Every paragraph's text is collected, so the recognised line may sit in any paragraph.
        val paragraphs = XWPFDocument(ExportJobs.app.contentResolver.openInputStream(word)).use { d -> d.paragraphs.map { it.text } }
        assertTrue(paragraphs.toString(), paragraphs.any { it.contains("HARBOUR 2026") })
    }
}
