/*
 * Covers the hand-drawn signature path with a fake backend. stroke sends one synthetic gesture to
 * a view; the first test checks the pad's bitmap after that gesture. The second test stores a
 * one-page document and follows the details screen's signature button into Seal2Activity. From
 * there it takes the add menu's first row into SignatureActivity, then draws and returns a
 * signature. It presses complete twice. As a non-VIP user the first press opens the pay screen;
 * after the backend changes the user's role and the user info is refreshed, the second press saves
 * and finishes.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.app.views.seal.view.SignatureView
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Assert.assertTrue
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
 * From a document's signature button: a signature drawn by hand is stored and placed on the page; saving it asks a
 * signed-in user who is not VIP to pay, and for a VIP it is saved with the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignOnDocumentTest {
    companion object {
        /**
         * Both tests share one backend server, and signInWithRules and setRole act on its state.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** A stroke drawn by hand across the signature pad. */
    private fun stroke(pad: View) {
        // Every event shares one down time t, with event times offset from it, so together they
        // form one gesture.
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 60f, 0))
        // Sends sixteen moves, x from 50 to 200 in steps of 10, with y at 60 + x / 5; for example,
        // x 100 gives (100, 80).
        for (x in 50..200 step 10) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x.toFloat(), 60f + x / 5, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200f, 100f, 0))
    }

    @Test fun thePadsPictureOfADrawnSignatureStaysUsable() {
        val sign = Robolectric.buildActivity(SignatureActivity::class.java).setup().visible().get()
        val pad = sign.findViewById<SignatureView>(R.id.signatureview)
        stroke(pad)
        // The bitmap is read after the gesture, and it must be neither recycled nor refuse to
        // encode as a PNG.
        val picture = pad.bitMap
        assertFalse(picture.isRecycled)
        assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, java.io.ByteArrayOutputStream()))
    }

    @Test fun drawnSignatureIsSavedOnThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Waits for AppStatus to publish a state before any repository is used.
        idleUntil("database") { AppStatus.stateFlow.value != null }
        val phone = "13800003300"
        backend.server.signInWithRules(phone)
        // The user must start without VIP, because the first complete press below relies on it.
        assertFalse(VipManager.isVip())
        val picture = File(app.filesDir, "page.jpg")
        picture.outputStream().use { Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val now = TimeUtils.now()
        // userId 0L matches the SealRepo.find(0L, ...) lookup at the end of the test.
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = "Contract",
            createTime = now, lastModifiedTime = now, lastCheckTime = now, userId = 0L).apply { docType = "unknown"; subType = "unknown" }
        val page = OcrPage(id = UuidUtils.getUuidHashCode(), docId = doc.id, index = 0, createTime = now, lastModifiedTime = now, thumbPath = picture.path)
        runBlocking(Dispatchers.IO) {
            // The document goes into user 0's root folder, which is created if it is absent,
            // before the document and its single page are saved.
            doc.parentId = DBDirRepo.findOrCreateRootDir(0L).id
            assertTrue(DBDocRepo.save(doc))
            assertTrue(DBPageRepo.savePage(page))
        }
        val details = Robolectric.buildActivity(DocumentDetailsActivity::class.java, DocumentDetailActivityResultContract()
            .createIntent(app, DocumentDetailActivityResultContract.Companion.Param(doc.id))).setup().get()
        idleUntil("pages") { details.findViewById<View>(R.id.btn_signature) != null }

        details.findViewById<View>(R.id.btn_signature).performClick()
        idleUntil("seal screen") { shadowOf(details).peekNextStartedActivityForResult() != null }
        val toSeal = shadowOf(details).nextStartedActivityForResult
        val seal = Robolectric.buildActivity(Seal2Activity::class.java, toSeal.intent).setup().visible().get()
        idleUntil("seal pages") { seal.vb.rv.adapter != null }
        seal.findViewById<View>(R.id.btn_add).performClick()
        idleUntil("add menu") { seal.supportFragmentManager.fragments.any { it is DialogFragment } }
        val menu = seal.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        val items = menu.dialog!!.findViewById<RecyclerView>(R.id.rv)
        // Row 0 of the add menu is the one expected to start SignatureActivity, as the assertion
        // below checks.
        idleUntil("the menu's items") { items.findViewHolderForAdapterPosition(0) != null }
        items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body).tap()

        val toSign = shadowOf(seal).nextStartedActivityForResult
        assertEquals(SignatureActivity::class.java.name, toSign.intent.component!!.className)
        val sign = Robolectric.buildActivity(SignatureActivity::class.java, toSign.intent).setup().visible().get()
        stroke(sign.findViewById(R.id.signatureview))
        sign.findViewById<View>(R.id.btn_complete).performClick()
        // Completing the pad sets RESULT_OK without a wait, so the result can be read at once.
        assertEquals(Activity.RESULT_OK, shadowOf(sign).resultCode)

        // The signature's result intent goes back to the seal screen, which places the signature
        // on the page.
        shadowOf(seal).receiveResult(toSign.intent, Activity.RESULT_OK, shadowOf(sign).resultIntent)
        idleUntil("signature on the page") { seal.mSealPageVm.hasChanged() }
        seal.findViewById<View>(R.id.btn_complete).performClick()
        // Without VIP, the complete press starts PayH5DialogActivity and leaves the seal screen
        // open.
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(seal).nextStartedActivity.component?.className)
        assertFalse(seal.isFinishing)
        runBlocking(Dispatchers.IO) {
            // The backend changes the user's role, and refreshUserInfo(true) pulls that change
            // into the app before the second press.
            backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        seal.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("saved") { seal.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(seal).resultCode)
        // Exactly one SIGNATURE row is stored for user 0L, and the page's signature list holds one
        // entry whose file is not empty.
        val stored = runBlocking(Dispatchers.IO) { SealRepo.find(0L, SealType.SIGNATURE) }
        assertEquals(1, stored.size)
        val saved = runBlocking(Dispatchers.IO) { DBPageRepo.getPageById(page.id)!! }
        assertEquals(1, saved.signature!!.size)
        assertTrue(File(saved.signature!![0].path!!).length() > 0)
    }
}
