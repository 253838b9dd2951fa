/*
 * Drives the pinyin screen end to end under Robolectric against the class-wide fake backend. Each
 * test signs in its own phone number, stores a one-page document made from rendered text, opens a
 * screen from its result contract's intent, and polls with idleUntil until results show. Every
 * result is checked twice: on screen, and in the database through stored(), which follows the
 * page's first detail row to a response and parses it. The second test chains two screens: the
 * text screen's intent for PinYinActivity is taken from Robolectric's started-activity queue and
 * replayed.
 */
package com.lornera.app.views.recognition

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.pinyin.PinYinActivity
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPageDetail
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
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.shown
import robolectric.tap
import robolectric.withText

/**
 * Pinyin from the camera (mode 22000): the page's text is recognised, spelled out in rows of seven, stored and listed;
 * from the text screen, a text the user edited is spelled out and kept.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinYinTest {
    /**
     * A ClassRule, so one fake backend runs for the whole class and both tests share it.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The stored text of [pageId] that [responseId] picks. */
    private fun stored(pageId: Long, responseId: (OcrPageDetail) -> Long): RecognitionTxt = runBlocking(Dispatchers.IO) {
        // Only the page's first detail row is read, and the detail row picks which response is
        // fetched. If the response is missing, !! throws and the test fails.
        val response = DBRepoOperationService.getDetailResponse(responseId(DBDetailRepo.findPageDetails(pageId).first()))!!
        // formatData is stored compressed, so it is uncompressed before Gson maps it to
        // RecognitionTxt.
        GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
    }

    @Test fun aPhotographedPageIsSpelledOutInRowsStoredAndListed() {
        signedIn(backend.server, "13800002300")
        val (docId, pageId) = documentWith("READ ME")

        // The intent comes from the same contract the app uses, so the activity reads its extras
        // as it would in the app. "camera" goes in both as the second parameter and as source.
        val intent = PinYinActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            PinYinActivityResultContract.Companion.Param(docId, "camera", arrayListOf(HandlePageId(pageId)), source = "camera"))
        val activity = Robolectric.buildActivity(PinYinActivity::class.java, intent).setup().get()
        // This is a lambda, so every poll reads the adapter again. It counts 0 until the
        // RecyclerView and its adapter exist.
        val rows = { activity.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount ?: 0 }
        // The first row appears only once recognition has finished, hence the longer limit passed
        // to idleUntil.
        idleUntil("recognised", 90) { rows() > 0 }

        val stored = stored(pageId) { it.textResponseId }
        // The stored text doubles as the failure message, so a wrong recognition is printed.
        assertTrue(stored.text, stored.text!!.startsWith("READ ME"))
        // Together with the next check, this means every row, the last included, holds seven
        // entries, and their hanZi joined in order give back the whole stored text.
        assertTrue(stored.pinYinArray.all { it.size == 7 })
        assertEquals(stored.text, stored.pinYinArray.flatten().joinToString("") { it.hanZi })
        // One list row per stored row, so the screen shows exactly what was stored.
        assertEquals(stored.pinYinArray.size, rows())
    }

    @Test fun aTextTheUserEditedIsSpelledOutAndKept() {
        signedIn(backend.server, "13800002301")
        val (docId, pageId) = documentWith("HELLO PINYIN")
        // the text screen as the crop screen opens it after a text mode shot
        val intent = RecognitionTxtActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTxtActivityResultContract.Companion.Param(docId, "textRec", 0, arrayListOf(HandlePageId(pageId)), -1, 2000))
        val text = Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
        // The edit below is made only after the first recognition has landed, so it replaces a
        // finished result.
        idleUntil("recognised", 90) { text.vb.body.editText.text.contains("HELLO") }

        // the user edits the text, taps 注音 and confirms that the edit replaces the result
        val edited = "你好世界\n学习中文"
        text.vb.body.editText.setText(edited)
        val bar = text.vb.ry
        // Tool bar items exist as child views only after layout. The wait therefore needs a child
        // for every adapter item before one is picked by its label.
        idleUntil("the tool bar") { bar.childCount == bar.adapter?.itemCount && bar.childCount > 0 }
        // single fails the test if the pinyin label is missing or appears twice. The tap goes to
        // the item's R.id.body view.
        bar.children.single { it.findViewById<TextView>(R.id.tv).text == text.getString(R.string.txt_recognition_pinyin) }
            .findViewById<View>(R.id.body).tap()
        idleUntil("prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The latest dialog is the replace prompt, and its sure button confirms it.
        ShadowDialog.getLatestDialog().window!!.decorView.shown(R.id.sure)!!.tap()
        var toPinyin: Intent? = null
        idleUntil("pinyin screen") {
            // generateSequence drains the started-for-result queue until it finds the
            // PinYinActivity intent. Intents started before it are consumed and dropped.
            toPinyin = generateSequence { shadowOf(text).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == PinYinActivity::class.java.name }
            toPinyin != null
        }

        // Robolectric does not launch started activities itself, so the captured intent is
        // replayed here.
        val pinyin = Robolectric.buildActivity(PinYinActivity::class.java, toPinyin).setup().get()
        val list = pinyin.findViewById<RecyclerView>(R.id.ry)
        idleUntil("spelled out", 90) { list.withText("你") != null }
        // Finds the list rows by text: the character and its toned spelling.
        assertTrue(list.withText("nǐ") != null)
        // The edited text is read through segmentTextResponseId, unlike the camera path's
        // textResponseId.
        val stored = stored(pageId) { it.segmentTextResponseId }
        assertEquals(edited, stored.text)
        assertEquals(edited, stored.pinYinArray.flatten().joinToString("") { it.hanZi })
    }
}
