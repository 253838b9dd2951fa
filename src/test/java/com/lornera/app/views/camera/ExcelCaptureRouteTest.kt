/*
 * Follows a picture-to-Excel shot from the camera (mode 3000) through the common crop screen to
 * the document screen, then waits there for table recognition. Completing the crop must start
 * DocumentDetailsActivity with entry "tableRec" and an Excel document of one page. It must also
 * finish the crop screen and leave no camera data to recover. The document screen is then built
 * from that same intent. The test waits until the page's details mark the Excel request as done
 * and the first row of the list holds an EditorExcelText. That view is drawn into a recording
 * canvas to collect the cell texts it paints.
 */
package com.lornera.app.views.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import com.lornera.document.document.EditorExcelText
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * Picture to Excel (mode 3000) as the camera routes it: the shot goes to the common crop screen, and from there, kept as an
 * Excel document, to the document screen in table recognition (as the page editor's finishToDetail opens it), which
 * recognises the page as a table and shows its cells.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExcelCaptureRouteTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() {
        CaptureHost.prepare()
        // The table route is taken by a signed-in user; each test signs in on the class's shared
        // backend.
        signedIn(backend.server, "13800002900")
    }

    @Test fun anExcelShotIsCutAndOpensOnTheDocumentScreenInTableRecognition() {
        // Three rows: a header and two data rows, each with two cells.
        val crop = CaptureHost.cropScreen(CaptureHost.camera(3000, table("FRUIT" to "PRICE", "MANGO" to "4711", "PAPAYA" to "815")))

        crop.vb.btnComplete.performClick()
        var toDetail: Intent? = null
        idleUntil("document screen") {
            // Started intents are drained until the document screen's appears; the crop screen may
            // start others first, and nextStartedActivity consumes every intent it returns, so
            // each retry only sees newer ones.
            toDetail = generateSequence { shadowOf(crop).nextStartedActivity }.firstOrNull { it.component?.className == DocumentDetailsActivity::class.java.name }
            toDetail != null
        }
        // Reads docId and entry back through the same contract that built the intent.
        val param = DocumentDetailActivityResultContract.Companion.Param.fromIntent(toDetail!!)
        assertEquals("tableRec", param.entry)
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(param.docId) }!!
        assertEquals(OcrSubType.excel.name, doc.subType)
        assertEquals(1, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
        idleUntil("crop screen closed") { crop.isFinishing }
        // The key "recoverCameraData" must have no valid data once the shots are kept in a
        // document.
        assertNull("the kept shots are not offered for recovery", RecoverDataUtils.instance.getValidData("recoverCameraData"))

        // the document screen recognises the page as a table
        val detail = Robolectric.buildActivity(DocumentDetailsActivity::class.java, toDetail).setup().get()
        val pageId = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.single().id
        // excelRequest == 1 on the page's first detail is taken as recognition done; 90 is passed
        // as the wait's bound because recognition goes through the backend.
        idleUntil("table recognised", 90) { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId) }.firstOrNull()?.excelRequest == 1 }
        // and shows the table's cells in its table list
        val list = detail.supportFragmentManager.fragments.filterIsInstance<RecognitionDisplayDelegate>().single().binding.zoomRv
        // A lambda rather than a value, so each call looks up the current view holder of row 0,
        // which may not exist yet or may be rebound.
        val table = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.root_word)?.getChildAt(0) }
        idleUntil("the table shown") { table() is EditorExcelText && table()!!.isShown }
        val cells = mutableListOf<String>()
        // The Canvas subclass records the text of every drawText(String, Float, Float, Paint)
        // call; draws made through other overloads are not recorded.
        table()!!.draw(object : Canvas(Bitmap.createBitmap(table()!!.width, table()!!.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { cells += text }
        })
        // containsAll ignores order and extra strings, so the header cells may or may not be among
        // them.
        assertTrue(cells.toString(), cells.containsAll(listOf("MANGO", "4711", "PAPAYA", "815")))
    }

    /** A shot of a ruled table of [rows], two cells each, in black on white. */
    private fun table(vararg rows: Pair<String, String>): Bitmap = CaptureHost.picture(Color.WHITE, 900, 700).also {
        // Rows are 160 px apart: baselines at 160 + 160i, ruled lines at 60 + 160i. With three
        // rows, horizontal lines fall at 60, 220, 380 and 540, and the vertical lines at x 30, 470
        // and 870 run from 60 to 540. Each text then sits inside its cell, left texts at x 60 and
        // right ones at x 520.
        val canvas = Canvas(it)
        val ink = Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true; strokeWidth = 4f }
        rows.forEachIndexed { i, (a, b) -> canvas.drawText(a, 60f, 160f + 160 * i, ink); canvas.drawText(b, 520f, 160f + 160 * i, ink) }
        for (i in 0..rows.size) canvas.drawLine(30f, 60f + 160 * i, 870f, 60f + 160 * i, ink)
        for (x in listOf(30f, 470f, 870f)) canvas.drawLine(x, 60f, x, 60f + 160f * rows.size, ink)
    }
}
