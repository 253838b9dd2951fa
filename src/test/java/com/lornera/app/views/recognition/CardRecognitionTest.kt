/*
 * Builds a signed-in document with a two-line page and opens the card key/value screen on that
 * page through its result contract. It waits up to 90 seconds for the recognised number to appear
 * in the editor, then checks the page's stored detail against the expected key/value text and
 * against the editor. The detail is read only after the screen shows the text, so the assertions
 * rely on the store having been written by then.
 */
package com.lornera.app.views.recognition

import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** A card page opened from the document screen is read as key / value items, stored on the page and shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardRecognitionTest {
    /**
     * The class rule wraps every test of the class, so the tests share one backend server.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aCardPageIsReadAsKeyValueItemsStoredAndShown() {
        signedIn(backend.server, "13800002200")
        val (docId, pageId) = documentWith("NAME: LI MING", "NO: 4711")

        val intent = RecognitionCardKVActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionCardKVActivityResultContract.Companion.Param(docId, "cardRec", arrayListOf(HandlePageId(pageId))))
        val activity = Robolectric.buildActivity(RecognitionCardKVActivity::class.java, intent).setup().get()
        idleUntil("4711 recognised", 90) { activity.vb.body.editText.text.contains("4711") }

        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }
        assertEquals(1, detail.cardRequest)
        // The expected text differs from the page's own lines: each key is followed by " : " and
        // the items are joined by a newline, so this pins the stored format rather than the raw
        // page.
        assertEquals("NAME : LI MING\nNO : 4711", detail.cardText)
        assertEquals(detail.cardText, activity.vb.body.editText.text.toString())
    }
}
