package com.lornera.app.views.doodle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun aTextLabelWrittenOnThePageIsSavedWithIt() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val camera = CaptureHost.camera(1000, CaptureHost.picture(Color.LTGRAY))
        click(camera.vb.layoutToNext)
        val editor = CaptureHost.editor(shadowOf(camera).nextStartedActivity, 1)

        editor.vb.rvFunc.scrollToPosition(4) // the tool bar's fifth tool
        tap(app.getString(R.string.image_process_label)) { listOf(editor.vb.rvFunc) }
        tap(app.getString(R.string.image_process_insert_text), sheets(editor))
        var toLabel: Intent? = null
        idleUntil("text label screen") {
            toLabel = generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == TextLabelActivity::class.java.name }
            toLabel != null
        }
        val label = Robolectric.buildActivity(TextLabelActivity::class.java, toLabel).setup().get()
        idleUntil("text input") { ShadowDialog.getLatestDialog() is TextLabelEditDialog } // a page without labels asks for one at once
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_label).setText("CHECKED")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).performClick()
        idleUntil("label on the page") { label.vb.textLabel.labelsCount == 1 }
        click(label.vb.btnConfirm)
        idleUntil("stored") { label.isFinishing && runBlocking(Dispatchers.IO) { TemporarilyService.getPage(0)?.textLabelResult } != null }
        shadowOf(editor).receiveResult(toLabel, Activity.RESULT_OK, shadowOf(label).resultIntent)
        idleUntil("page redrawn") { !editor.mIsInProcess }

        click(editor.vb.btnComplete)
        idleUntil("saved") { editor.isFinishing }
        val docId = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
        assertEquals(listOf("CHECKED"), pages(docId).single().textLabelResult!!.labels.map { it.text })
    }
}
