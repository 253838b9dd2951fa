package com.lornera.app.views.edit

import android.graphics.Color
import backend.BackendRule
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * The camera modes whose shot goes to the page editor and from there into a document opened for layout
 * recognition: extract question (20000) keeps the picture as shot, line art (23000) draws it through the
 * server's image processing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShotModesTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    /** A shot in camera [mode] taken through the editor into its document: its page, and the screen's entry. */
    private fun shotSaved(mode: Int): Pair<OcrPage, String?> {
        val camera = CaptureHost.camera(mode, CaptureHost.picture(Color.LTGRAY))
        camera.vb.layoutToNext.performClick()
        val editor = CaptureHost.editor(shadowOf(camera).nextStartedActivity, 1, 60)
        editor.vb.btnComplete.performClick()
        idleUntil("the editor saves") { editor.isFinishing }
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, next.component?.className)
        val param = DocumentDetailActivityResultContract.Companion.Param.fromIntent(next)
        return runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(param.docId) }.single() to param.entry
    }

    @Test fun aQuestionShotIsSavedAsShotAndOpensForLayoutRecognition() {
        val (page, entry) = shotSaved(20000)
        assertEquals(OcrFilterType.origin.name, page.filterState)
        assertEquals("layoutRec", entry)
    }

    @Test fun aLineArtShotIsDrawnByTheServerAndSavedAsLineArt() {
        val (page, entry) = shotSaved(23000)
        assertEquals(OcrFilterType.lineDraft.name, page.filterState)
        assertEquals("layoutRec", entry)
    }
}
