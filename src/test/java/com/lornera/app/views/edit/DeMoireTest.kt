package com.lornera.app.views.edit

import android.graphics.Color
import backend.BackendRule
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.lornera.app.views.edit.model.EditCardModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import robolectric.idleUntil

/**
 * De-moire, as the page editor's filter bar offers it: a page shot in document mode is sent through the
 * server's image processing with the moire filter, and saved with it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeMoireTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun aShotPageIsDeMoiredThroughTheServerAndSavedWithTheFilter() {
        val camera = CaptureHost.camera(1000, CaptureHost.picture(Color.LTGRAY))
        camera.vb.layoutToNext.performClick()
        val editor = Robolectric.buildActivity(EditCardActivity::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        // the page shows its picture made with the default filter before the moire filter is tapped
        idleUntil("editor's pages") { editor.mPageCount == 1 && !editor.mIsInProcess && !EditCardModel.getCurrentEffectImage(0).isNullOrEmpty() }
        val before = editor.mPresenter.getFinalImage(0)

        CaptureHost.filter(editor, OcrFilterType.removeMoire)
        // the filter is chosen once its VIP check answers; the page's picture is then made with it
        idleUntil("new picture") {
            editor.mPresenter.getFilterType(0) == OcrFilterType.removeMoire && !EditCardModel.shouldGenFinalImage(0) && !editor.mIsInProcess
        }
        assertTrue(editor.mPresenter.getFinalImage(0) != before)
        editor.vb.btnComplete.performClick()
        idleUntil("editor finished") { editor.isFinishing }

        val docId = shadowOf(editor).nextStartedActivity.getLongExtra("docId", -1)
        val page = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId) }.single()
        assertEquals(OcrFilterType.removeMoire.name, page.filterState)
        assertTrue(File(page.thumbPath!!).length() > 0)
    }
}
