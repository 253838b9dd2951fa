/*
 * Opens the text label screen from the page editor of a fresh mode-1000 capture. The tool bar is
 * scrolled to the label tool, label is tapped, insert text is chosen from the sheet, and the
 * screen is built by hand from the intent the editor started. The text itself is typed into a
 * TextLabelEditDialog. One test confirms a label, hands the result back to the editor with
 * receiveResult, completes, and finds the text on the saved page. The other test checks that
 * adding a label after an undo clears what could be redone. It presses redo with a real touch so
 * that the button's clickable state matters.
 */
package com.lornera.app.views.doodle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.dialog.TextLabelEditDialog
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.sheets
import com.lornera.app.views.document.DocumentHost.tap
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
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil

/** A text label, chosen under the page editor's "label", written on the text label screen and saved with the page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextLabelFromEditorTest {
    companion object {
        /**
         * One fake backend server is shared by every test in the class.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    /** The text label screen opened from the page editor on a new capture, with the editor and the intent that opened it. */
    private fun openLabelScreen(): Triple<EditCardActivity, Intent, TextLabelActivity> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val camera = CaptureHost.camera(1000, CaptureHost.picture(Color.LTGRAY))
        click(camera.vb.layoutToNext)
        // The editor is expected to open with the capture's single page.
        val editor = CaptureHost.editor(shadowOf(camera).nextStartedActivity, 1)

        // Scrolls the tool bar first, so that the label tool's view exists before it is tapped.
        editor.vb.rvFunc.scrollToPosition(4) // the tool bar's fifth tool
        tap(app.getString(R.string.image_process_label)) { listOf(editor.vb.rvFunc) }
        tap(app.getString(R.string.image_process_insert_text), sheets(editor))
        var toLabel: Intent? = null
        idleUntil("text label screen") {
            // Drains the editor's queue of intents started for a result until one targets
            // TextLabelActivity; an empty queue yields null, and the wait tries again.
            toLabel = generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == TextLabelActivity::class.java.name }
            toLabel != null
        }
        return Triple(editor, toLabel!!, Robolectric.buildActivity(TextLabelActivity::class.java, toLabel).setup().get())
    }

    /** Writes [text] in the text input the screen shows and taps done. */
    private fun write(text: String) {
        // The input dialog is shown after the screen has been built, so the test waits until it is
        // showing before typing.
        idleUntil("text input") { (ShadowDialog.getLatestDialog() as? TextLabelEditDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_label).setText(text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).performClick()
    }

    /** A finger's tap (down, then up) on [v]: a button shown as disabled (not clickable) ignores it. */
    private fun touch(v: View) {
        idleUntil("$v laid out and shown") { v.isShown && v.width > 0 && v.height > 0 }
        val t = SystemClock.uptimeMillis()
        // Dispatches down and up at the view's centre, 50 ms apart. Unlike performClick, this goes
        // through the view's touch handling, so a view that is not clickable gives no click.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, it, v.width / 2f, v.height / 2f, 0)) }
        // The click that the touch handling posts runs only once the main looper idles, so the
        // looper is idled before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun aTextLabelWrittenOnThePageIsSavedWithIt() {
        val (editor, toLabel, label) = openLabelScreen()
        write("CHECKED") // a page without labels asks for one at once
        idleUntil("label on the page") { label.vb.textLabel.labelsCount == 1 }
        click(label.vb.btnConfirm)
        // TemporarilyService.getPage(0) is the capture's first page. The wait needs both the
        // screen finishing and the label reaching that page's textLabelResult.
        idleUntil("stored") { label.isFinishing && runBlocking(Dispatchers.IO) { TemporarilyService.getPage(0)?.textLabelResult } != null }
        shadowOf(editor).receiveResult(toLabel, Activity.RESULT_OK, shadowOf(label).resultIntent)
        idleUntil("page redrawn") { !editor.mIsInProcess }

        click(editor.vb.btnComplete)
        idleUntil("saved") { editor.isFinishing }
        // The document id comes from the docId extra of an intent the editor started on
        // completing; -1 would find no pages, and single() would throw.
        val docId = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
        assertEquals(listOf("CHECKED"), pages(docId).single().textLabelResult!!.labels.map { it.text })
    }

    @Test fun aLabelAddedAfterAnUndoLeavesNothingToRedo() {
        val (_, _, label) = openLabelScreen()
        write("FIRST")
        idleUntil("first label") { label.vb.textLabel.labelsCount == 1 }
        // Revoke takes FIRST off, leaving no label; add then opens the input again for SECOND.
        click(label.vb.llRevoke)
        click(label.vb.llAdd)
        write("SECOND")
        idleUntil("second label") { label.vb.textLabel.labelsCount == 1 }
        // After SECOND, the count is 1. A redo that brought FIRST back would make it 2.
        touch(label.vb.llRedo)
        assertEquals("the undone label must not come back after a new one", 1, label.vb.textLabel.labelsCount)
    }
}
