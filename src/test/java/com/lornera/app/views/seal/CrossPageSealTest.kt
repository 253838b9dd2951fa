/*
 * Drives SealActivity in cross-page mode against a fake backend. Setup signs in, builds a two-page
 * document and stores one red cross-page seal for the document's user. This setup runs under
 * runBlocking on Dispatchers.IO, so every write is done before the screen reads it. The screen is
 * then opened with the pages' ids, the listed seal is tapped and complete is pressed. Finally the
 * JSON seal pack is decoded from the result intent.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.photoOf
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.seal.contract.SealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.entity.Sealdb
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
import java.time.Duration
import robolectric.idleUntil

/**
 * The riding seal, as the PDF editor's seal button opens the seal screen on a document's pages: a stored
 * cross-page seal tapped in the list is laid across the pages, and completing hands the seal pack back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CrossPageSealTest {
    companion object {
        /**
         * One backend server is shared by every test in the class, and signedIn works against it.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aStoredSealIsLaidAcrossThePagesAndHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        signedIn(backend.server, "13800002600")
        // documentWith returns the first page's id together with the document id; the second page
        // is added in the IO block below.
        val (docId, pageId) = documentWith("PAGE ONE")
        val sealFile = File(app.filesDir, "seal.png")
        sealFile.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pages = runBlocking(Dispatchers.IO) {
            // docType and subType are set and saved before createPdfPage adds page index 1 from a
            // photo of the second page's text.
            val doc = DBDocRepo.getDocument(docId)!!.apply { docType = "unknown"; subType = "unknown" }
            assertTrue(DBDocRepo.save(doc) && OcrCreateUtils.createPdfPage(doc, 1, photoOf("PAGE TWO").path))
            // The seal row carries the document's userId and the CROSSPAGESEAL type, which is what
            // lets the seal screen list it below.
            assertTrue(SealRepo.save(Sealdb(UuidUtils.getUUID(), sealFile.path, doc.userId, SealType.CROSSPAGESEAL.name, System.currentTimeMillis())))
            DBPageRepo.getPagesByDocId(docId).map { HandlePageId(it.id) }
        }
        // The pages come back with the original page first, and the list passed in the intent
        // keeps that order.
        assertEquals(pageId, pages[0].pageId)
        val intent = SealActivityResultContract().createIntent(app, SealActivityResultContract.Companion.Param(
            docId, ArrayList(pages), SealType.CROSSPAGESEAL, SealShowType.ONLY_SIGNATURE))
        val seal = Robolectric.buildActivity(SealActivity::class.java, intent).setup().get()
        // Waits both for the loaded seal list and for row 0 to be bound, because the tap below
        // needs its view holder.
        idleUntil("seal listed") { seal.mSeals.size == 1 && seal.vb.rv.findViewHolderForAdapterPosition(0) != null }

        // Advances the main looper's clock by one second, so work the list has posted with a delay
        // runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        seal.vb.rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body)!!.performClick()
        idleUntil("seal placed") { seal.vb.pagingSealView.getSealPack()?.seals?.size == 1 }
        seal.vb.btnComplete.performClick()
        idleUntil("seal finished") { seal.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(seal).resultCode)
        // The seal pack comes back as JSON under the "result" extra, and it must hold exactly one
        // placed seal.
        val pack = JsonUtils.fromJson<CrossPageSealPack>(shadowOf(seal).resultIntent.getStringExtra("result"))!!
        val placed = pack.seals!!.single()
        assertTrue(placed.image != sealFile.path && File(placed.image).length() > 0) // a copy of its own
    }
}
