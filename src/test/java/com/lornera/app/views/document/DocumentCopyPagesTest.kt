/*
 * Copies the second page of a two-page document into a one-page document named "Target", then
 * checks both documents in the database. The source is opened with DocumentHost.open, and
 * moveScreen selects page 1 and picks the copy row of the split sheet. The target is tapped in the
 * split screen's list and the confirm dialog's sure button is pressed. The split screen then
 * finishes, returning the target's id as a string extra.
 */
package com.lornera.app.views.document

import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.moveScreen
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import java.io.File

/** A page copied from the document screen into another document: a new page with its own picture files after the target's pages; the source keeps its own. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentCopyPagesTest {
    companion object {
        /**
         * A JUnit class rule on a static field, so one instance serves every test in the class.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun aPageCopiedIntoAnotherDocumentIsAddedThereAndStaysInItsOwn() {
        val (target, targetIds) = document(1, "Target")
        val (doc, ids) = document(2)
        val (activity, delegate) = open(doc)
        // Index 1 is the source's second page; the sheet row tapped is the copy string followed by
        // "1" and a suffix string.
        val split = moveScreen(activity, delegate, 1, R.string.bottom_view_copy)
        tap("Target") { listOf(split.vb.ry) }
        // The confirm dialog can show after the tap has been handled, so the test waits for its
        // sure button before clicking it.
        idleUntil("confirm") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        idleUntil("copied") { split.isFinishing }

        // The result extra holds the target's id as a decimal string, parsed back to a Long.
        assertEquals(target.id, shadowOf(split).resultIntent.getStringExtra("result")!!.toLong())
        // The source still has both pages, with the same ids in the same order.
        assertEquals(ids, pages(doc.id).map { it.id })
        val copied = pages(target.id)
        assertEquals(listOf(targetIds[0]), copied.take(1).map { it.id })
        // The target's own page keeps index 0 and the copy is appended at index 1.
        assertEquals(listOf(0, 1), copied.map { it.index })
        val copy = copied[1]
        val source = pages(doc.id)[1]
        // The copy gets a new row id and a new image path, but its file's bytes match the source's
        // exactly.
        assertNotEquals(source.id, copy.id)
        assertNotEquals(source.imagePath, copy.imagePath)
        assertTrue(File(copy.imagePath!!).readBytes().contentEquals(File(source.imagePath!!).readBytes()))
    }
}
