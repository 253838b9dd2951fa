/*
 * Runs a handwriting shot from camera mode 9000 through the crop screen, then drains the crop
 * screen's started activities until one targets the text screen. The document behind that intent
 * must have the handwrite subtype. The text screen built from the intent must then show the
 * recognised words. Finally, the page detail must hold those words as handwriting text, with its
 * request flag at 1.
 */
package com.lornera.app.views.recognition

import android.content.Intent
import android.graphics.BitmapFactory
import backend.BackendRule
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.lib_database.type.OcrSubType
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
 * Handwriting recognition (camera mode 9000): the shot goes through the common crop screen to the text
 * screen, which reads the handwritten document's page through the work queue and the server's OCR,
 * stores it as the page's handwriting and shows it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandwritingRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aHandwritingShotIsReadStoredAsHandwritingAndShown() {
        Scans.signedIn(backend.server, "13800009000")
        CaptureHost.prepare()
        val crop = CaptureHost.cropScreen(CaptureHost.camera(9000, BitmapFactory.decodeFile(Scans.photoOf("DEAR ANNA").path)))
        crop.vb.btnComplete.performClick()
        var toText: Intent? = null
        idleUntil("the text screen opens") {
            // generateSequence keeps pulling started-for-result intents until the queue returns
            // null, so intents for other screens are consumed and skipped. If none match, the poll
            // retries on its next pass.
            toText = generateSequence { shadowOf(crop).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == RecognitionTxtActivity::class.java.name }
            toText != null
        }

        val param = RecognitionTxtActivityResultContract.Companion.Param.fromIntent(toText!!)
        // The subtype is read from the database rather than the intent, so this checks what the
        // crop flow stored.
        assertEquals(OcrSubType.handWrite.name, runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(param.docId) }!!.subType)
        val text = Robolectric.buildActivity(RecognitionTxtActivity::class.java, toText).setup().get()
        idleUntil("the text is shown", 90) { text.vb.body.editText.text.contains("ANNA") }
        // The page id comes from the intent's page list; single fails the test unless the crop
        // screen passed exactly one page.
        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(param.pageIdArray.single().pageId).first() }
        assertEquals(1, detail.handWritingRequest)
        assertTrue(detail.handWritingText, detail.handWritingText!!.contains("DEAR ANNA"))
    }
}
