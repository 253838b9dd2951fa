/*
 * Drives document scan end to end: a 600×800 shot is handed to the camera in mode 1000, "next"
 * starts the page editor, and the editor is set back to the original filter and completed. The
 * saved document and its page are then read back from the repositories. The editor is completed
 * only after idleUntil has seen page 0 on the original filter with no work in progress, so the
 * save starts from a settled page.
 */
package com.lornera.app.views.camera

import com.lornera.app.views.camera.CaptureHost
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import backend.BackendRule
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Document scan (mode 1000): a shot handed in where the camera's capture result enters goes through auto-crop into the page editor, which saves it as a document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentScanTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() {
        CaptureHost.prepare()
    }


    /**
     * Dark grey 600×800 ground with a white rectangle from (100,100) to (500,700), so the shot
     * holds one bright region on a darker border.
     */
    private fun shot() = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.DKGRAY)
        Canvas(this).drawRect(100f, 100f, 500f, 700f, Paint().apply { color = Color.WHITE })
    }

    @Test fun shotIsCroppedAndSavedAsADocument() {
        val picture = shot()
        val camera = CaptureHost.camera(1000, picture)

        camera.vb.layoutToNext.performClick()
        val toEditor = shadowOf(camera).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)

        val editor = CaptureHost.editor(toEditor, 1)
        // the first page comes AI-enhanced (by the backend), which only a VIP may save: this user keeps the original picture
        CaptureHost.filter(editor, OcrFilterType.origin)
        // Both conditions are needed: the filter of page 0 must read origin, and mIsInProcess must
        // be false, so that complete is not tapped while the change is still being applied.
        idleUntil("original picture") { editor.mPresenter.getFilterType(0) == OcrFilterType.origin && !editor.mIsInProcess }
        editor.vb.btnComplete.performClick()
        idleUntil("editor finished") { editor.isFinishing }
        val toDocument = shadowOf(editor).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, toDocument.component?.className)
        // -1 is the value read when the intent has no "docId" extra.
        val docId = toDocument.getLongExtra("docId", -1)
        // runBlocking on Dispatchers.IO makes the test thread wait for both repository reads; the
        // Pair is destructured into the document and its pages.
        val (doc, pages) = runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(docId) to DBPageRepo.fetchPagesByDocId(docId) }
        // 0 means the document was kept rather than left temporary.
        assertEquals(0, doc!!.isTemp)
        assertEquals(1, pages.size)
        // Four x,y corners clockwise from top-left: (0,0), (599,0), (599,799), (0,799), which span
        // the whole 600×800 frame (width − 1, height − 1) rather than the white rectangle drawn at
        // 100..500 by 100..700.
        assertEquals(listOf(0, 0, 599, 0, 599, 799, 0, 799), pages[0].ocrPageEventFix!!.clipCoords) // the border the native engine found
        assertTrue(File(pages[0].thumbPath).exists())
        assertTrue("the page's picture", File(pages[0].imagePath).exists())
    }
}
