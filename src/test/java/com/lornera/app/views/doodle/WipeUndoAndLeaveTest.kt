/*
 * Opens the wipe screen on a fresh mode-8000 capture, signed in with a different phone number in
 * each test, and draws on its EraseView with horizontal touch strokes. pListSize counts the
 * strokes held. The first test checks that back-left undoes one stroke and back-right redoes it.
 * It then checks that cancelling with strokes not confirmed asks first, then finishes without
 * RESULT_OK and leaves the page's swipResult null. The second test checks that a stroke drawn
 * after an undo drops the undone stroke, so redo has nothing to bring back.
 */
package com.lornera.app.views.doodle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.doodle.view.EraseView
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.recognition.Scans.signedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.tap

/** The wipe screen's brush: strokes undone and redone; leaving with strokes not confirmed asks first and keeps the page unwiped. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WipeUndoAndLeaveTest {
    companion object {
        /**
         * One fake backend server is shared by every test in the class.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Sends a horizontal stroke at half height, from fraction [from] to fraction [to] of the
     * width. For example, 0.2 to 0.4 on a 500-wide view touches x = 100, 150, 200, 200.
     */
    private fun stroke(view: View, from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, f) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.width * f, view.height * 0.5f, 0)) }
    }

    /** Opens the wipe screen on a new capture, as the user who signs in with [phone]. */
    private fun openWipe(phone: String): Pair<ExaminationPaperWipeActivity, EraseView> {
        signedIn(backend.server, phone) // the test paper's handwriting removal is a counted function
        CaptureHost.prepare()
        val camera = CaptureHost.camera(8000, CaptureHost.picture(Color.LTGRAY))
        camera.vb.layoutToNext.tap()
        val editor = CaptureHost.editor(
            generateSequence { shadowOf(camera).nextStartedActivity }.first { it.component?.className == EditCardActivity::class.java.name }, 1)
        CaptureHost.tab(editor, R.string.image_process_wipe)
        var toWipe: Intent? = null
        idleUntil("wipe screen") {
            // Drains the editor's queue of intents started for a result until one targets the wipe
            // screen, retrying while the queue is empty.
            toWipe = generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == ExaminationPaperWipeActivity::class.java.name }
            toWipe != null
        }
        val wipe = Robolectric.buildActivity(ExaminationPaperWipeActivity::class.java, toWipe).setup().get()
        idleUntil("picture") { wipe.vb.swip.childCount > 0 }
        // The first child of the swip view is cast to EraseView; if it is anything else, the test
        // fails here.
        val erase = wipe.vb.swip.getChildAt(0) as EraseView
        return wipe to erase
    }

    @Test fun strokesAreUndoneAndRedoneAndLeavingWithoutConfirmingKeepsThePageUnwiped() {
        val (wipe, erase) = openWipe("13800007201")

        stroke(erase, 0.2f, 0.4f)
        stroke(erase, 0.5f, 0.8f)
        // Each down-to-up stroke adds one entry, so two strokes give 2.
        assertEquals(2, erase.pListSize)
        wipe.vb.btnSwipBackLeft.performClick()
        assertEquals(1, erase.pListSize)
        wipe.vb.btnSwipBackRight.performClick()
        assertEquals(2, erase.pListSize)

        // Cancelling with strokes drawn but not confirmed brings up a dialog; pressing sure there
        // leaves the screen.
        wipe.vb.iconCancel.performClick()
        idleUntil("asked") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).tap()
        idleUntil("left") { wipe.isFinishing }
        assertNotEquals(Activity.RESULT_OK, shadowOf(wipe).resultCode)
        // Leaving without confirming must not reach the capture's first page, so its swipResult
        // stays null.
        assertNull(runBlocking(Dispatchers.IO) { TemporarilyService.getPage(0)!!.swipResult })
    }

    @Test fun aStrokeDrawnAfterAnUndoLeavesNothingToRedo() {
        val (wipe, erase) = openWipe("13800007202")
        stroke(erase, 0.2f, 0.4f)
        stroke(erase, 0.5f, 0.8f)
        wipe.vb.btnSwipBackLeft.tap()
        // A new stroke after undoing the second one; the undone stroke must now be gone from redo.
        stroke(erase, 0.1f, 0.3f)
        wipe.vb.btnSwipBackRight.tap()
        // 2 is the first stroke plus the new one; a redo that brought the undone stroke back would
        // make it 3.
        assertEquals("the undone stroke must not come back after a new one", 2, erase.pListSize)
    }
}
