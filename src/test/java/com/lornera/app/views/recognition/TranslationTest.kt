/*
 * Runs the photo translation screen against the fake backend. It first shows that a plain user's
 * translation call is refused, then makes the same user VIP in the backend state and refreshes the
 * user info so that VipManager sees the change. The page then goes through
 * RecognitionTranslationActivity. The check follows the page's first detail row to its segment
 * text response, parses it as RecognitionTxt, and uses the id in the "en" entry of translationMap
 * to load the stored translation. Last, the two tool bar items are read, and a click on copy is
 * checked against the clipboard.
 */
package com.lornera.app.views.recognition

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.api.ApiOcrService
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionTranslationActivityResultContract
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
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

/**
 * Photo translation (camera mode 21000): translation is for VIPs only, so the server refuses a
 * plain user; a VIP's page is recognised, translated and the translation stored (Room
 * TranslationResult) and shown, with the tool bar under it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslationTest {
    /**
     * A ClassRule: one fake backend for the class.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aVipsPhotoIsTranslatedStoredAndShown() {
        val phone = "13800002100"
        signedIn(backend.server, phone)
        runBlocking(Dispatchers.IO) {
            // The refusal is checked only by the answer's code, made while the user is still
            // plain.
            assertEquals(10205, ApiOcrService.translateText("GOOD MORNING", "auto", "en", null, -1L).code)
            // Sets role 1 with an end time in the backend state. refreshUserInfo(true) must
            // succeed before the app sees the new role.
            backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        // This must hold before the screen opens, since translation is refused to plain users.
        assertTrue(VipManager.isVip())
        val (docId, pageId) = documentWith("GOOD MORNING")

        val intent = RecognitionTranslationActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTranslationActivityResultContract.Companion.Param(docId, "Translation", 0, arrayListOf(HandlePageId(pageId)), -1, 21000))
        val activity = Robolectric.buildActivity(RecognitionTranslationActivity::class.java, intent).setup().get()
        // Polls for GOOD only; the next line asserts the full phrase and uses the shown text as
        // its message.
        idleUntil("GOOD recognised", 90) { activity.vb.body.editText.text.contains("GOOD") }

        assertTrue(activity.vb.body.editText.text.toString(), activity.vb.body.editText.text.contains("GOOD MORNING"))
        val stored = runBlocking(Dispatchers.IO) {
            val detail = DBDetailRepo.findPageDetails(pageId).first()
            val response = DBRepoOperationService.getDetailResponse(detail.segmentTextResponseId)!!
            // The "en" entry must exist, because !! fails otherwise. Its id is the key of the
            // stored translation.
            val id = GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java).translationMap["en"]!!.id
            TranslationRepository.findById(id)
        }
        assertTrue(stored!!.originalTranslation, stored.originalTranslation.contains("GOOD MORNING"))

        // its tool bar: copy and translate again; copy puts the text shown on the clipboard
        val bar = activity.vb.ry
        // Two adapter items and two laid-out children are both required, so getChildAt(0) below is
        // the copy item.
        idleUntil("the tool bar") { bar.adapter?.itemCount == 2 && bar.childCount == 2 }
        assertEquals(listOf(activity.getString(R.string.bottom_view_copy), activity.getString(R.string.bottom_view_re_translation)),
            bar.children.map { it.findViewById<TextView>(R.id.tv).text.toString() }.toList())
        val copy = bar.getChildAt(0).findViewById<View>(R.id.body)
        // A zero-sized item could not be tapped by a user, so it fails here before the click.
        assertTrue(copy.width > 0 && copy.height > 0)
        copy.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // primaryClip!! fails the test if copy put nothing on the clipboard.
        assertEquals(activity.vb.body.editText.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
