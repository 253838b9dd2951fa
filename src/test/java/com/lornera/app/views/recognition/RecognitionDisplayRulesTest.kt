/*
 * Checks the metering of the picture-to-Word and picture-to-Excel display screen against the fake
 * backend's free counts per URL, which VipManager exposes as GiftCount. Each test signs in its own
 * phone number, stores a one-page document and opens RecognitionDisplayActivity through its result
 * contract with a RecType. Outcomes are read from the page's first detail row, the
 * started-activity queue or the screen's delegate fragment. Counts are updated in the background,
 * so every check that follows a request waits with idleUntil first.
 */
package com.lornera.app.views.recognition

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.api.ApiOcrService
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.photoOf
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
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
import robolectric.tap

/** The rules the picture-to-Word / Excel display rests on: its metered uses, and the layout engine's licence. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionDisplayRulesTest {
    /**
     * A ClassRule, so one fake backend serves every test in the class.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Passes an empty second parameter and a single page. setup() takes the activity through to
     * resumed before it is returned.
     */
    private fun open(docId: Long, pageId: Long, type: Int) = Robolectric.buildActivity(RecognitionDisplayActivity::class.java,
        RecognitionDisplayActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionDisplayActivityResultContract.Companion.Param(docId, "", type, arrayListOf(HandlePageId(pageId))))).setup().get()

    /**
     * The cast fails the test if the function info for url is not a GiftCount. count is the number
     * of free uses left.
     */
    private fun uses(url: String) = (VipManager.getFunctionInfoByUrl(url) as GiftCount).count

    @Test fun aWordPageIsCountedButTheLayoutEngineRefusesItsLicenceSoNoLayoutIsStored() {
        signedIn(backend.server, "13800002800")
        val (docId, pageId) = documentWith("REPORT 2026")
        val url = "image-api/service/ocr/process/docFormat/ly/v3"
        // A new user starts with 10 free uses of the layout URL.
        assertEquals(10, uses(url))

        open(docId, pageId, RecType.WORD)
        // The use is counted even though no layout is stored: 10 goes to 9.
        idleUntil("free uses read", 60) { uses(url) == 9 }

        assertEquals(9, uses(url))
        val detail = runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }
        assertEquals(-1, detail.wordRequest)
        // The refused page is recorded through these values instead of a stored layout response.
        assertEquals(-9999L, detail.wordResponseId)
    }

    @Test fun aNonVipWhoseTableUsesAreSpentIsSentToTheVipPage() {
        signedIn(backend.server, "13800002801")
        val url = "ocr-api/service/ocr/tb"
        val photo = photoOf("TEA          4711")
        // Ten direct calls, each answered with code 0, take the count down 9, 8, … 0. Each wait
        // lets the background update finish before the next call.
        for (left in 9 downTo 0) {
            assertEquals(0, runBlocking(Dispatchers.IO) { ApiOcrService.tB(false, photo.path, null, -1L) }.code)
            idleUntil("use counted") { uses(url) == left }
        }
        val (docId, pageId) = documentWith("TEA          4711")

        val activity = open(docId, pageId, RecType.EXCEL)
        var next: Intent? = null
        // A poll that finds no new started activity keeps the last one seen, so an intent taken
        // earlier is not lost.
        idleUntil("VIP page", 60) { next = shadowOf(activity).nextStartedActivity ?: next; next?.component?.className == PayH5DialogActivity::class.java.name }

        assertEquals(PayH5DialogActivity::class.java.name, next?.component?.className)
        // excelRequest is expected to stay -1 for the page that was never sent.
        assertEquals(-1, runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() }.excelRequest)
    }

    @Test fun selectAllOnTheWordFilterRowTicksHandwritingSealAndPicture() {
        signedIn(backend.server, "13800002802")
        val (docId, pageId) = documentWith("REPORT 2026")
        val activity = open(docId, pageId, RecType.WORD)
        var delegate: RecognitionDisplayDelegate? = null
        idleUntil("filter row ready", 60) {
            // The fragment is looked up again on every poll, because it is added after setup. Taps
            // only work once its view exists and allSelect has a listener.
            delegate = activity.supportFragmentManager.fragments.filterIsInstance<RecognitionDisplayDelegate>().firstOrNull()
            delegate?.view != null && delegate!!.binding.allSelect.hasOnClickListeners()
        }
        val binding = delegate!!.binding
        // Waits for the layout call to be counted, 10 to 9, before tapping.
        idleUntil("page answered", 60) { uses("image-api/service/ocr/process/docFormat/ly/v3") == 9 }

        // tap reports whether a click was handled, so assertTrue fails if no listener ran. Seal is
        // tapped first, then select all.
        assertTrue(binding.sealLy.tap())
        assertTrue(binding.allSelect.tap())

        val ticked = listOf(binding.writeImg, binding.sealImg, binding.picImg).map { shadowOf(it.drawable).createdFromResId }
        assertEquals(List(3) { R.drawable.ic_single_blue_check_mark_selected }, ticked)
        val filter = delegate!!.mAdapter.mWordFilter
        // All three icons show the selected mark, yet isWrite, isSeal and isPic in mWordFilter are
        // all false. The test pins exactly this pairing.
        assertEquals(listOf(false, false, false), listOf(filter.isWrite, filter.isSeal, filter.isPic))
    }
}
