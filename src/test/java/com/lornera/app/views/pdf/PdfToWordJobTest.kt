package com.lornera.app.views.pdf

import android.graphics.BitmapFactory
import androidx.work.WorkManager
import backend.BackendRule
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.recognition.RecognitionDisplayActivity
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * The tool tab's "PDF to Word" (VIP-only): a picked PDF is imported as a document of its page pictures and the
 * home opens the Word recognition screen on it, which runs the page's recognition.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToWordJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aPickedPdfOpensTheWordRecognitionOfItsPagesForAVipUserOnly() {
        ExportJobs.startApp()
        ExportJobs.signIn(backend, "13800007002", vip = false)
        val home = PdfTools.toolTab()
        // a user who is not VIP meets the VIP page instead of the file screen
        PdfTools.tapTile(home, R.string.home_features9)
        idleUntil("the VIP page") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        ExportJobs.signIn(backend, "13800007002", vip = true)
        val toRec = PdfTools.runTile(home, R.string.home_features9, PdfTools.pdf("letter.pdf", 600f))
        assertEquals(RecType.WORD, toRec.getIntExtra("type", -1))
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(toRec.getLongExtra("docId", -1)) }
        assertTrue("the PDF's page as a picture", BitmapFactory.decodeFile(pages.single().imagePath).width > 0)
        // the screen starts the page's layout recognition (RecWorkManager); the office engine's restore step
        // behind it needs its licence, which the native replacement refuses, so no Word file can follow here
        val screen = Robolectric.buildActivity(RecognitionDisplayActivity::class.java, toRec).setup().get()
        idleUntil("the recognition screen shows its page") { screen.supportFragmentManager.fragments.any { it is RecognitionDisplayDelegate } }
        idleUntil("the page's recognition ran") {
            WorkManager.getInstance(app).getWorkInfosByTag(RecWorkManager.getWorkTag()).get().any { it.state.isFinished }
        }
    }
}
