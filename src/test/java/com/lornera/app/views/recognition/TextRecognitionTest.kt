package com.lornera.app.views.recognition

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendRule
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

    /** A document of one page that shows [text], as a photo of it would be stored. */
    private fun documentWith(text: String): Pair<Long, Long> = runBlocking(Dispatchers.IO) {
        val img = BufferedImage(900, 260, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 900, 260)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.BOLD, 72); drawString(text, 40, 150); dispose()
        }
        val photo = File(app.cacheDir, "${UuidUtils.getUUID()}.jpg").also { ImageIO.write(img, "jpg", it) }
        val now = System.currentTimeMillis()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = "scan", createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = VipManager.getLocalUserId())
        assertTrue(DBDocRepo.save(doc))
        assertTrue(OcrCreateUtils.createPdfPage(doc, 0, photo.path))
        doc.id to DBPageRepo.getPagesByDocId(doc.id).single().id
    }

    @Test fun aPageSentToTextRecognitionGetsItsTextStoredAndShown() {
        WorkManager.initialize(app, Configuration.Builder().build())
        until(20) { AppStatus.stateFlow.value != null }
        runBlocking(Dispatchers.IO) {
            val phone = "13800002000"
            SMSService.sendVerifyCode(phone)
            assertEquals(LoginService.LoginOutcome.Success, LoginService.login(phone, backend.server.state().lastCode(phone)!!, null))
            VipManager.initData()
        }
        val (docId, pageId) = documentWith("INVOICE 2026")

        val intent = RecognitionTxtActivityResultContract().createIntent(app, RecognitionTxtActivityResultContract.Companion.Param(
            docId, "textOpen", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        val activity = Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
        until(90) { activity.vb.body.editText.text.contains("INVOICE") }

        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }
        assertEquals(1, detail.segmentTextRequest)
        assertTrue(detail.segmentText, detail.segmentText!!.contains("INVOICE 2026"))
        assertTrue(activity.vb.body.editText.text.toString(), activity.vb.body.editText.text.contains("INVOICE 2026"))
        val left = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/segment/ly")
        assertEquals(9, (left as GiftCount).count)
    }
}
