/*
 * Three Robolectric tests of the card folder and card screen. Each builds real activities from the
 * intents the previous screen started, and waits with idleUntil while loads run. The first test
 * seeds a card by recasting a recognised document through DBDocRepo. The second makes a card
 * through the camera and page editor via Cards. The third edits a card's values and reopens it.
 * The private sure helper finds the confirm button inside a dialog's view tree.
 */
package com.lornera.app.views.cardfolder

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.cardfolder.contract.CardDetailActivityResultContract
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import robolectric.idleUntil
import robolectric.tap

/**
 * The card folder, as the documents tab opens it: it lists the user's cards, a card opens on the card
 * screen, and a card chosen by a long press is deleted once the user confirms. A card shot from it is listed and opened.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardFolderTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aCardIsListedOpensAndIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        signedIn(backend.server, "13800002500")
        val (docId, _) = documentWith("NAME: LI MING")
        runBlocking(Dispatchers.IO) {
            // The document from documentWith becomes an ID card by its parentId, docType and
            // subType. It is saved before the folder is built, so the folder's first load can find
            // it.
            val doc = DBDocRepo.getDocument(docId)!!.apply { parentId = -4000; docType = OcrDocType.card.name; subType = OcrSubType.idCard.name }
            assertTrue(DBDocRepo.save(doc))
        }
        val folder = Robolectric.buildActivity(CardFolderActivity::class.java, Intent(app, CardFolderActivity::class.java)).setup().get()
        // The wait needs both the bean and a bound holder at position 0, because the lookup below
        // dereferences that holder.
        idleUntil("card listed") { folder.mCardFolderBeans.size == 1 && folder.vb.ry.findViewHolderForAdapterPosition(0) != null }
        assertEquals(docId, folder.mCardFolderBeans.single().ocrDocument.id)
        // This is a lambda, not a value, so each call finds the row as it is bound at that moment:
        // once for the click and once for the long press.
        val card = { folder.vb.ry.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body)!! }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list ignores taps in the first moments
        card().performClick()
        idleUntil("next screen") { shadowOf(folder).peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult consumes the request that the peek above only
        // looked at.
        val toDetail = shadowOf(folder).nextStartedActivityForResult.intent
        assertEquals(CardDetailActivity::class.java.name, toDetail.component?.className)
        // The card screen is built from the exact intent the folder started, so the id it loads is
        // the one the folder passed.
        val detail = Robolectric.buildActivity(CardDetailActivity::class.java, toDetail).setup().get()
        idleUntil("card loaded") { detail.mOcrDocument != null }
        assertEquals(docId, detail.mOcrDocument!!.id)

        // performLongClick returns true only when a listener handled it, so a long press that went
        // unheeded fails here rather than at delete.
        assertTrue(card().performLongClick())
        folder.vb.btnDel.tap()
        // The confirm button lives in the dialog's own window, not in the activity's hierarchy, so
        // the dialog's decor view is searched.
        sure(ShadowDialog.getLatestDialog().window!!.decorView)!!.tap()
        idleUntil("card removed") { folder.mCardFolderBeans.isEmpty() }
        assertTrue(folder.mCardFolderBeans.isEmpty())
        // Deletion is checked both in the folder's in-memory list and in the database.
        assertNull(runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(docId) })
    }

    @Test fun aCardScannedFromTheFolderIsListedAndOpens() {
        CaptureHost.prepare()
        val folder = Robolectric.buildActivity(CardFolderActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CardFolderActivity::class.java)).setup().get()
        // A tap before a click listener is attached does nothing, so the test waits for the
        // listener first.
        idleUntil("add card") { folder.vb.vtComplete.hasOnClickListeners() }
        click(folder.vb.vtComplete)
        idleUntil("camera asked for") { shadowOf(folder).peekNextStartedActivityForResult() != null }
        val toCamera = shadowOf(folder).nextStartedActivityForResult.intent
        assertEquals(OcrCameraActivity::class.java.name, toCamera.component?.className)
        // The camera is built from the folder's own intent and passed to Cards.editor in place of
        // its default camera, so the card is made in the flow the folder started.
        Cards.complete(Cards.editor(Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup().get()))

        idleUntil("card listed") { folder.mCardFolderBeans.size == 1 }
        var toDetail: Intent? = null // the app's list of started screens also holds the camera's start of the editor
        idleUntil("card screen asked for") {
            // generateSequence pulls started intents until the queue returns null. firstOrNull
            // skips the ones before the card screen, and every intent it reads is consumed.
            toDetail = generateSequence { shadowOf(folder).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == CardDetailActivity::class.java.name }
            toDetail != null
        }
        // Param.fromIntent reads the extras the contract wrote, so this matches only if the folder
        // opened the very card it lists.
        assertEquals(folder.mCardFolderBeans.single().ocrDocument.id, CardDetailActivityResultContract.Companion.Param.fromIntent(toDetail!!).docId)
    }

    @Test fun aCardsEditedNameAndNumberShowWhenTheCardIsOpenedAgain() {
        CaptureHost.prepare()
        val docId = Cards.shot()
        val first = Cards.detail(docId)
        first.vb.imgHidden.tap() // show the values, then edit them
        first.vb.compile.tap()
        first.vb.content1Edit.setText("LI MING")
        first.vb.content2Edit.setText("110101199003074477")
        first.vb.sure.tap()
        // Polls the stored row until its cardInfo holds the entered name; orEmpty makes a missing
        // document or missing info count as not yet saved.
        idleUntil("info saved") { runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(docId) }?.cardInfo.orEmpty().contains("LI MING") }

        // A fresh card screen for the same id, so the shown values must come from storage, not
        // from the first screen's fields.
        val again = Cards.detail(docId)
        again.vb.imgHidden.tap()
        assertEquals("LI MING", again.vb.content1.text.toString())
        assertEquals("110101199003074477", again.vb.content2.text.toString())
    }

    /**
     * Depth-first search that returns v if its id is sure and it is shown, and otherwise tries the
     * children in order, first match first. A leaf without a match gives null, and so does a tree
     * with no match.
     */
    private fun sure(v: View): View? = if (v.id == R.id.sure && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { sure(g.getChildAt(it)) } }
}
