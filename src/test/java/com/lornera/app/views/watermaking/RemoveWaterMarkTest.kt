/*
 * Checks that the remove-watermark entry of the document chooser starts EditCardActivity for the
 * first listed document, and that the editor lowers the signed-in user's free-use count for the
 * removal function. The shared WaterMarks helpers create the one-page document and tap it in the
 * chooser. The test compares the gift count read before the choice with the count read after the
 * editor settles.
 */
package com.lornera.app.views.watermaking

import android.view.View
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.R
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentChooseActivity
import com.lornera.app.views.edit.EditCardActivity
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

/**
 * The toolbox's "remove watermark": a document chosen from the list opens in the page editor, which runs the removal
 * through the backend; a user who is not VIP pays for it with one of the function's free uses.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveWaterMarkTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Reads the remaining free uses from VipManager's function info; the cast throws if the
     * function info is of another kind, failing the test there.
     */
    private fun uses() = (VipManager.getFunctionInfo(FunctionName.flow_image_rm_water_mark) as GiftCount).count

    @Test fun chosenDocumentsPagesLoseTheirWatermarkThroughTheBackend() {
        CaptureHost.prepare()
        backend.server.signInWithRules("13800003600")
        // The count is read before the document is created and chosen, so the later comparison
        // measures only what happens after that point.
        val free = uses()
        WaterMarks.document("Marked")

        val choose = WaterMarks.chooseFirst(DocumentChooseActivity.Entry.RM_WATER_MARK)
        idleUntil("next screen") { shadowOf(choose).peekNextStartedActivity() != null }
        val toEditor = shadowOf(choose).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        // The extra is read with a default of 0, so a missing purpose fails this comparison too.
        assertEquals(18000, toEditor.getIntExtra("purpose", 0))

        val editor = Robolectric.buildActivity(EditCardActivity::class.java, toEditor).setup().get()
        // All three conditions must hold at once: waiting only for the page count could stop
        // before processing ends and the count drops.
        idleUntil("pages, free use spent") { editor.mPageCount == 1 && !editor.mIsInProcess && uses() < free }

        assertEquals(1, editor.mPageCount)
        assertTrue(uses() < free)
    }
}
