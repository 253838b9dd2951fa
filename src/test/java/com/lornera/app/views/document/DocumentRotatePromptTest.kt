/*
 * Checks that rotate, chosen from the document screen's "more" sheet, does not go straight to the
 * rotate screen for a page that is already turned and carries a watermark. Before the screen
 * opens, the page is turned 90 degrees, given a text watermark and saved through DBPageRepo, so
 * the screen reads it in that state. A confirm dialog appears first. Its detail text must equal
 * three resource strings joined with no separator, the middle one being the watermark sentence.
 * DocumentPageRotateActivity is started for a result only after the dialog's sure button is
 * pressed.
 */
package com.lornera.app.views.document

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.sheets
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.lib_database.doc.bean.WaterMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil

/** A page whose turn was kept under its watermark: turning it again (rotate in the "more" menu) asks first what it clears. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentRotatePromptTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun turningAgainAPageKeptTurnedUnderItsWatermarkAsksFirst() {
        val (doc, _) = document(1)
        // Both a nonzero turn and a watermark are set on the same page; the dialog text asserted
        // below is the one expected for that combination.
        val page = pages(doc.id)[0].apply { pageRotate = 90; waterMark = WaterMark(text = "draft") }
        runBlocking(Dispatchers.IO) { DBPageRepo.savePage(page) }
        val (activity, delegate) = open(doc)
        click(delegate.binding.btnMore)
        tap(app.getString(R.string.bottom_view_rotate), sheets(activity))
        idleUntil("dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        // The strings are concatenated in this exact order, so reordering or spacing them in the
        // dialog would fail the test.
        assertEquals(listOf(R.string.dialog_page_rotate_clear_des, R.string.dialog_page_rotate_clear_watermarker_des, R.string.dialog_page_rotate_clear_des_over)
            .joinToString("") { app.getString(it) }, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.detail).text.toString())
        assertNull(shadowOf(activity).peekNextStartedActivityForResult()) // nothing opens before the answer

        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure))
        // Once sure is pressed, the document screen starts the next screen for a result; the test
        // waits for it to be queued.
        idleUntil("next screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(DocumentPageRotateActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }
}
