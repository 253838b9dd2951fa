/*
 * Covers two edits made on the document screen and checks their effect in the database. The delete
 * test selects the middle page of three, confirms the prompt, then polls until the pages and the
 * stored page count match. The rename test opens the name dialog from the title bar, types a new
 * name, confirms it, and polls until that name is stored.
 */
package com.lornera.app.views.document

import android.view.View
import android.widget.EditText
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.tap

/** The document screen's own edits: selected pages deleted once confirmed; the document renamed from its title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentDeleteRenameTest {

    @Before fun appReady() = CaptureHost.prepare()

    /**
     * Reads the document afresh from the database on each call; the !! fails the test if the
     * document is gone.
     */
    private fun doc(id: Long) = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(id)!! }

    @Test fun aSelectedPageIsDeletedOnceConfirmedAndTheRestCloseUp() {
        val (doc, ids) = document(3)
        val (activity, delegate) = open(doc)
        // After selection mode is switched on, the test waits for the second row's check box
        // before tapping the row.
        activity.vb.titleBar.getVb().imgExtension.tap() // the title bar's "select"
        idleUntil("check boxes") { delegate.binding.rv.getChildAt(1)?.findViewById<View>(R.id.checkbox)?.visibility == View.VISIBLE }
        // Selects the middle page, index 1 of the three.
        click(delegate.binding.rv.getChildAt(1))
        click(delegate.binding.btnDel)
        // the prompt, wherever the screen's loading dialog stands among the windows
        val asked = { ShadowDialog.getShownDialogs().filterIsInstance<CommonPromptDialog>().lastOrNull { it.isShowing } }
        idleUntil("asked") { asked() != null }
        asked()!!.findViewById<View>(R.id.sure).performClick()

        // the page goes first, the rest are renumbered after it
        idleUntil("page deleted and the rest renumbered") { pages(doc.id).let { it.size == 2 && it.map { p -> p.index } == listOf(0, 1) } }
        // Only the first and third pages remain, still in their original order.
        assertEquals(listOf(ids[0], ids[2]), pages(doc.id).map { it.id })
        // The stored page count is polled rather than checked once, so a write that comes after
        // the pages still passes.
        idleUntil("count saved") { doc(doc.id).pageCount == 2 }
    }

    @Test fun theDocumentIsRenamedFromItsTitle() {
        val (doc) = document(1, "Scan 1")
        val (activity) = open(doc)
        // Tapping the title bar's left_tly area opens the name dialog.
        click(activity.vb.titleBar.findViewById(R.id.left_tly))
        // The test waits until sure has a click listener, not merely until it exists, so the click
        // below is not lost.
        idleUntil("name dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure)?.hasOnClickListeners() == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.newfolder_edit).setText("Lease 2026")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()

        // Polled, since the name is saved some time after the dialog is confirmed.
        idleUntil("name saved") { doc(doc.id).name == "Lease 2026" }
    }
}
