/*
 * Signs in a non-VIP user, makes a two-page document, opens it on the document screen and starts
 * the jigsaw from the "more" action. The first save starts the pay screen. After the server grants
 * the VIP role and the user info is refreshed, the second save finishes the editor and opens the
 * new document. That document is then checked in the database for its jigsaw subtype and non-empty
 * page thumbnails.
 */
package com.lornera.app.assembleimages.views

import backend.BackendRule
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.photoOf
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.export.DocumentShare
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import robolectric.idleUntil
import robolectric.tap

/**
 * Image jigsaw from the document screen's "assembleImages" item: the document's pages open in the jigsaw editor;
 * saving asks a signed-in user who is not VIP to pay, and for a VIP it stores the pages laid out as a
 * new jigsaw document, which opens on the document screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JigsawTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun pagesLaidOutInTheJigsawEditorAreSavedAsANewDocument() {
        val app = RuntimeEnvironment.getApplication()
        val phone = "13800002400"
        signedIn(backend.server, phone)
        val (docId, _) = documentWith("PAGE ONE")
        runBlocking(Dispatchers.IO) {
            // Saves the document again with docType and subType set to "unknown", then adds a
            // second page made from another photo; the && requires both calls to return true.
            val doc = DBDocRepo.getDocument(docId)!!.apply { docType = "unknown"; subType = "unknown" }
            assertTrue(DBDocRepo.save(doc) && OcrCreateUtils.createPdfPage(doc, 1, photoOf("PAGE TWO").path))
        }
        // The intent comes from the result contract, so it carries the same extras the app sends
        // when it opens a document.
        val details = Robolectric.buildActivity(DocumentDetailsActivity::class.java, DocumentDetailActivityResultContract()
            .createIntent(app, DocumentDetailActivityResultContract.Companion.Param(docId))).setup().get()
        // Waits until the view model lists both pages before starting the jigsaw.
        idleUntil("pages listed") { details.mViewModel.mDocDetailPageEntryArray.size == 2 }

        DocumentShare.more(details, "assembleImages") // "more": jigsaw
        // The editor is started for a result, so the test waits for that request and builds the
        // editor from its intent.
        idleUntil("next screen") { shadowOf(details).peekNextStartedActivityForResult() != null }
        val editor = Robolectric.buildActivity(AssembleImagesActivity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().visible().get()
        val save = editor.vb.btnSave
        // Waits until the save button is enabled before tapping it.
        idleUntil("save enabled") { save.isEnabled }

        save.tap()
        // For a user who is not VIP, the first tap starts the pay screen and the editor stays
        // open.
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        // Gives the phone role 1 on the server with a far-future expiry, then refreshes the user
        // info so the app knows about the role before the second tap.
        runBlocking(Dispatchers.IO) {
            backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        save.tap()
        idleUntil("editor finished") { editor.isFinishing }

        val next = shadowOf(editor).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, next.component?.className)
        // The new document's id arrives in the docId extra; a missing extra gives -1.
        val saved = runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(next.getLongExtra("docId", -1))!! }
        assertEquals(OcrSubType.jigsaw.name, saved.subType)
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.getPagesByDocId(saved.id) }
        assertTrue(pages.isNotEmpty())
        // Each stored page must have a thumbnail file with at least one byte.
        assertTrue(pages.all { File(it.thumbPath!!).length() > 0 })
    }
}
