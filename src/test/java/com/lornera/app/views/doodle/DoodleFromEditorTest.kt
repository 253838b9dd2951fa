/*
 * Walks one capture in mode 8000 from the camera to the page editor, then opens two tools from the
 * editor. First the wipe screen, set to rectangle mode, gets a drag and is confirmed; then the
 * brush label screen, chosen from the label tab's sheet, gets a drag and is confirmed. The test
 * builds these screens itself, so it hands each screen's result intent back to the editor with
 * receiveResult. It waits for the editor's mIsInProcess to turn false before using the next tool.
 * After the editor completes, the document id is taken from a started intent's docId extra, and
 * the single saved page must hold one wipe and one brush label.
 */
package com.lornera.app.views.doodle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost
import com.lornera.app.views.edit.EditCardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.tap

/** Wipe and a brush stroke, reached from the page editor of a test paper (mode 8000), written back to the saved page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleFromEditorTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** Signed in with the function list loaded, as the splash leaves it: the test paper's handwriting removal is a trial function. */
    @Before fun signedIn() {
        CaptureHost.prepare()
        backend.server.signInWithRules("13800007890")
    }


    /**
     * Sends down, two moves and up along the view's diagonal, from fraction [from] to fraction
     * [to] of its width and height, all with one timestamp. For example, 0.3 to 0.6 on a 1000×800
     * view touches (300,240), (450,360), (600,480) and (600,480).
     */
    private fun drag(view: View, from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, f) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.width * f, view.height * f, 0)) }
    }

    /**
     * Takes started-for-result intents off the editor's queue until one targets [screen], dropping
     * the others. It builds that screen from the intent and returns it along with the intent,
     * which receiveResult later uses to match the request.
     */
    private fun <T : Activity> openFromEditor(editor: EditCardActivity, screen: Class<T>): Pair<T, Intent> {
        var started: Intent? = null
        idleUntil("next screen") {
            // generateSequence stops at the first null, so an empty queue ends this try, and
            // idleUntil tries again.
            started = generateSequence { shadowOf(editor).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == screen.name }?.intent
            started != null
        }
        return Robolectric.buildActivity(screen, started).setup().get() to started!!
    }

    @Test fun wipeAndBrushStrokeAreSavedWithThePage() {
        val picture = CaptureHost.picture(Color.LTGRAY)
        val camera = CaptureHost.camera(8000, picture)
        camera.vb.layoutToNext.tap()
        // The camera may start other screens too; only the intent aimed at the editor is used.
        val toEditor = generateSequence { shadowOf(camera).nextStartedActivity }.first { it.component?.className == EditCardActivity::class.java.name }
        val editor = CaptureHost.editor(toEditor, 1)

        CaptureHost.tab(editor, R.string.image_process_wipe)
        val (wipe, toWipe) = openFromEditor(editor, ExaminationPaperWipeActivity::class.java)
        idleUntil("wipe view") { wipe.vb.swip.childCount > 0 }
        // Switches the wipe to rectangle mode, so the drag below marks a rectangle.
        wipe.vb.btnSwipRectangle.performClick()
        drag(wipe.vb.swip.getChildAt(0), 0.3f, 0.6f)
        wipe.vb.iconQueren.performClick()
        idleUntil("wipe finished") { wipe.isFinishing }
        shadowOf(editor).receiveResult(toWipe, Activity.RESULT_OK, shadowOf(wipe).resultIntent)
        idleUntil("editor done") { !editor.mIsInProcess }

        CaptureHost.tab(editor, R.string.image_process_label)
        DocumentHost.tap(editor.getString(R.string.image_process_brush_label), DocumentHost.sheets(editor))
        val (brush, toBrush) = openFromEditor(editor, BrushLabelActivity::class.java)
        idleUntil("label view") { brush.vb.label.childCount > 0 }
        drag(brush.vb.label.getChildAt(0), 0.2f, 0.4f)
        brush.vb.iconQueren.performClick()
        idleUntil("brush finished") { brush.isFinishing }
        shadowOf(editor).receiveResult(toBrush, Activity.RESULT_OK, shadowOf(brush).resultIntent)
        idleUntil("editor done") { !editor.mIsInProcess }

        editor.vb.btnComplete.performClick()
        idleUntil("editor finished") { editor.isFinishing }
        // Finds the intent the editor started with a docId extra. The -1 default would make the
        // page query empty, and single() would then throw.
        val docId = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
        val page = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId) }.single()
        // Each tool was confirmed once with one drag, so exactly one wipe and one label are
        // expected on the stored page.
        assertEquals(1, page.swipResult!!.swips.size)
        assertEquals(1, page.brushLabelResult!!.labels.size)
    }
}
