/*
 * Sends a picture-to-text shot (mode 2000) through the common crop screen. One test turns the shot
 * and completes it, another turns it and then cuts it automatically, and a third leaves the
 * screen. pagesSentToRecognition drains the crop screen's started-for-result intents until
 * RecognitionTxtActivity's appears, then reads the document's pages. A page that went through a
 * quarter turn is checked by its thumbnail being wider than tall. Leaving is confirmed in the
 * dialog and must remove the temporary document from the service and the database.
 */
package com.lornera.app.views.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import backend.BackendRule
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.app.views.recognition.RecognitionTxtActivity
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import android.view.View
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.TemporarilyService
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.tap

/** Picture to text (mode 2000): the shot goes to the common crop screen, is turned there, and the cut page goes on to recognition; or is given up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextCaptureCropTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Each test starts from a prepared app with a fresh capture.
     */
    @Before fun appReady() = CaptureHost.prepare()

    /** A picture-to-text shot (camera mode 2000) and "next": the crop screen it opens. */
    private fun cropScreen(): CommonCropActivity {
        // White 600×800 with a black band over the top 100 px, so the shot is portrait and not
        // uniform.
        val shot = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawRect(0f, 0f, 600f, 100f, Paint().apply { color = Color.BLACK })
        }
        return CaptureHost.cropScreen(CaptureHost.camera(2000, shot))
    }

    /** The pages of the document that the crop screen hands to text recognition. */
    private fun pagesSentToRecognition(crop: CommonCropActivity): List<OcrPage> {
        var toText: Intent? = null
        idleUntil("next screen") {
            // The sequence stops at the first null, and each call consumes an intent; other
            // screens started before recognition are skipped.
            toText = generateSequence { shadowOf(crop).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == RecognitionTxtActivity::class.java.name }
            toText != null
        }
        // docId comes from the intent's extras as the recognition contract packs them.
        val param = RecognitionTxtActivityResultContract.Companion.Param.fromIntent(toText!!)
        return runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(param.docId) }
    }

    @Test fun aShotTurnedOnTheCropScreenGoesToRecognitionTurned() {
        val crop = cropScreen()
        crop.vb.btnRotate.performClick()
        crop.vb.btnComplete.performClick()
        val pages = pagesSentToRecognition(crop)
        assertEquals(1, pages.size)
        // The shot was 600×800 portrait; after one quarter turn, a thumbnail of 800×600 shape has
        // width > height.
        val page = BitmapFactory.decodeFile(pages[0].thumbPath)
        assertTrue("turned a quarter", page.width > page.height)
    }

    @Test fun aShotTurnedAndThenCutAutomaticallyGoesToRecognitionTurned() {
        val crop = cropScreen() // its border found on the shot: "auto" is the cut it has
        crop.vb.btnRotate.tap()
        crop.vb.btnCropAuto.tap()
        // The automatic cut loads asynchronously; complete is tapped only once isLoading is false.
        idleUntil("border set") { !crop.isLoading }
        crop.vb.btnComplete.tap()
        val page = BitmapFactory.decodeFile(pagesSentToRecognition(crop)[0].thumbPath)
        assertTrue("turned a quarter", page.width > page.height)
    }

    @Test fun leavingTheCropScreenGivesUpTheShotsDocument() {
        val crop = cropScreen()
        // The id is taken now, while the temporary document still exists, so its removal can be
        // checked afterwards.
        val temp = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.id
        assertNotNull(runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(temp) })
        crop.onBackPressedDispatcher.onBackPressed()
        // Back does not close the screen directly: it waits for the confirmation dialog and its
        // sure button.
        idleUntil("dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).tap()
        idleUntil("crop finished") { crop.isFinishing }
        assertTrue(crop.isFinishing)
        // Both the service's temporary document and its database record must be gone.
        assertNull(TemporarilyService.getTemporaryDocument())
        assertNull(runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(temp) })
    }
}
