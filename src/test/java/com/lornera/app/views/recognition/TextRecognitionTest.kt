package com.lornera.app.views.recognition

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendRule
import com.lornera.app.api.ApiOcrService
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.model.HandlePageId
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.VipManager
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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

/**
 * Text recognition as the document screen routes it: a page of a stored document goes through the
 * recognition work queue to the backend replacement's OCR, its text is stored on the page and shown,
 * and the signed-in user's free count goes down by one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun until(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun photoOf(text: String): File {
        val img = BufferedImage(900, 260, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 900, 260)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.BOLD, 72); drawString(text, 40, 150); dispose()
        }
        return File(app.cacheDir, "${UuidUtils.getUUID()}.jpg").also { ImageIO.write(img, "jpg", it) }
    }

    /** A document of one page that shows [text], as a photo of it would be stored. */
    private fun documentWith(text: String): Pair<Long, Long> = runBlocking(Dispatchers.IO) {
        val photo = photoOf(text)
        val now = System.currentTimeMillis()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = "scan", createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = VipManager.getLocalUserId())
        assertTrue(DBDocRepo.save(doc))
        assertTrue(OcrCreateUtils.createPdfPage(doc, 0, photo.path))
        doc.id to DBPageRepo.getPagesByDocId(doc.id).single().id
    }

    /** The app started, with [phone] signed in and its functions loaded. */
    private fun signedIn(phone: String) {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        until(20) { AppStatus.stateFlow.value != null }
        runBlocking(Dispatchers.IO) {
            SMSService.sendVerifyCode(phone)
            assertEquals(LoginService.LoginOutcome.Success, LoginService.login(phone, backend.server.state().lastCode(phone)!!, null))
            VipManager.initData()
        }
    }

    /** The text screen opened on a page, as the document screen opens it. */
    private fun openText(docId: Long, pageId: Long): RecognitionTxtActivity {
        val intent = RecognitionTxtActivityResultContract().createIntent(app, RecognitionTxtActivityResultContract.Companion.Param(
            docId, "textOpen", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        return Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
    }

    private fun segmentInfo() = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/segment/ly") as GiftCount

    @Test fun aPageSentToTextRecognitionGetsItsTextStoredAndShown() {
        signedIn("13800002000")
        val (docId, pageId) = documentWith("INVOICE 2026")

        val activity = openText(docId, pageId)
        until(90) { activity.vb.body.editText.text.contains("INVOICE") }

        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }
        assertEquals(1, detail.segmentTextRequest)
        assertTrue(detail.segmentText, detail.segmentText!!.contains("INVOICE 2026"))
        assertTrue(activity.vb.body.editText.text.toString(), activity.vb.body.editText.text.contains("INVOICE 2026"))
        assertEquals(9, segmentInfo().count)
    }

    @Test fun aNonVipWhoseFreeRecognitionsAreUsedUpIsSentToTheVipPage() {
        signedIn("13800002001")
        val photo = photoOf("NOTE")
        runBlocking(Dispatchers.IO) {
            repeat(10) { assertEquals(0, ApiOcrService.multilingualSegmentLY(false, false, false, photo.path, "", null, -1L).code) }
        }
        assertEquals(0, segmentInfo().count)
        val (docId, pageId) = documentWith("NOTE")

        val activity = openText(docId, pageId)
        var next: Intent? = null
        until(60) { next = shadowOf(activity).nextStartedActivity ?: next; next?.component?.className == PayH5DialogActivity::class.java.name }

        assertEquals(PayH5DialogActivity::class.java.name, next?.component?.className)
        assertFalse(VipManager.isVip())
        assertEquals(-1, runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }.segmentTextRequest)
    }
}
