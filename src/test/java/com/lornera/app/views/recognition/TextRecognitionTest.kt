package com.lornera.app.views.recognition

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.api.ApiOcrService
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.views.document.DocumentHost
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.photoOf
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import java.time.Duration

/**
 * Text recognition as the document screen routes it: one tap on its recognise button opens one text
 * screen, where a page of a stored document goes through the recognition work queue to the backend replacement's OCR, its text is stored on the page and shown,
 * and the signed-in user's free count goes down by one (once per page); once the free count is used
 * up, a non-VIP is sent to the VIP page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The text screen opened on a page, as the document screen opens it. */
    private fun openText(docId: Long, pageId: Long): RecognitionTxtActivity {
        val intent = RecognitionTxtActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTxtActivityResultContract.Companion.Param(docId, "textOpen", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        return Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
    }

    private fun segmentInfo() = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/segment/ly") as GiftCount

    @Test fun aPageSentToTextRecognitionGetsItsTextStoredAndShown() {
        signedIn(backend.server, "13800002000")
        val (docId, pageId) = documentWith("INVOICE 2026")

        // one tap on the document screen's recognise button (a text document's) opens one text screen
        val doc = runBlocking(Dispatchers.IO) {
            DBDocRepo.getDocument(docId)!!.apply { docType = OcrDocType.rec.name; subType = OcrSubType.text.name }.also { DBDocRepo.save(it) }
        }
        val (screen, details) = DocumentHost.open(doc)
        DocumentHost.click(details.binding.clIdentify)
        idleUntil("text screen") { shadowOf(screen).peekNextStartedActivity() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(listOf(RecognitionTxtActivity::class.java.name), started.map { it.component?.className })
        val activity = Robolectric.buildActivity(RecognitionTxtActivity::class.java, started.single()).setup().get()
        idleUntil("INVOICE recognised", 90) { activity.vb.body.editText.text.contains("INVOICE") }

        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }
        assertEquals(1, detail.segmentTextRequest)
        assertTrue(detail.segmentText, detail.segmentText!!.contains("INVOICE 2026"))
        assertTrue(activity.vb.body.editText.text.toString(), activity.vb.body.editText.text.contains("INVOICE 2026"))
        assertEquals(9, segmentInfo().count)

        // The same page again (re-recognition) is not counted: the page keeps its use's id (rs-unique-id).
        val page = { runBlocking(Dispatchers.IO) { DBPageRepo.getPageById(pageId)!! } }
        idleUntil("use id stored") { !page().globalIds.isNullOrEmpty() }
        assertEquals(0, runBlocking(Dispatchers.IO) { ApiOcrService.multilingualSegmentLY(false, false, false, page().thumbPath, "", page().globalIds, pageId) }.code)
        val settled = System.currentTimeMillis() + 3_000 // the count, stored in the background, stays as it is
        idleUntil("3 s passed") { System.currentTimeMillis() > settled || segmentInfo().count != 9 }
        assertEquals(9, segmentInfo().count)
    }

    @Test fun aPageRecognisedWithoutTextIsNotRecognisedAgainWhenOpenedAgain() {
        signedIn(backend.server, "13800002002")
        val (docId, pageId) = documentWith() // a blank page
        val noText = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.txt_recognition_txt_no_result)
        val first = openText(docId, pageId)
        idleUntil("recognised without text", 90) { first.vb.body.editText.text.toString() == noText }
        val detail = { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() } }
        assertEquals(1, detail().segmentTextRequest)
        val response = detail().segmentTextResponseId

        val again = openText(docId, pageId)
        idleUntil("no text shown", 90) { again.vb.body.editText.text.toString() == noText }
        val settled = System.currentTimeMillis() + 3_000
        idleUntil("3 s passed") { System.currentTimeMillis() > settled || detail().segmentTextResponseId != response }
        assertEquals(response, detail().segmentTextResponseId)
    }

    @Test fun aNonVipWhoseFreeRecognitionsAreUsedUpIsSentToTheVipPage() {
        signedIn(backend.server, "13800002001")
        val photo = photoOf("NOTE")
        for (left in 9 downTo 0) { // the count each answer's rs-func headers leave (stored in the background)
            assertEquals(0, runBlocking(Dispatchers.IO) { ApiOcrService.multilingualSegmentLY(false, false, false, photo.path, "", null, -1L) }.code)
            idleUntil("use counted") { segmentInfo().count == left }
        }
        assertEquals(0, segmentInfo().count)
        val (docId, pageId) = documentWith("NOTE")

        val activity = openText(docId, pageId)
        var next: Intent? = null
        idleUntil("VIP page", 60) { next = shadowOf(activity).nextStartedActivity ?: next; next?.component?.className == PayH5DialogActivity::class.java.name }

        assertEquals(PayH5DialogActivity::class.java.name, next?.component?.className)
        assertFalse(VipManager.isVip())
        assertEquals(-1, runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }.segmentTextRequest)
    }
}
