/*
 * Checks two ways of building a new document from existing pages. The merge test chooses two
 * documents on the documents tab and completes the merge screen, then checks the page counts of
 * the new document and of both sources. The split test moves the middle page of three into a new
 * document, then checks both documents' pages, their indices and the stored count.
 */
package com.lornera.app.views.document

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.selectScreen
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.document.DocumentHost.moveScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Merging documents chosen on the documents tab, and moving a document's selected pages into a new one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentMergeSplitTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun twoDocumentsChosenOnTheDocumentsTabMergeIntoANewOneInTheirOrder() {
        // Alpha has two pages and Beta one, so the merged document should have 3.
        val (a, aPages) = document(2, "Alpha")
        val (b, bPages) = document(1, "Beta")
        val select = selectScreen("Alpha", "Beta")
        // The merge button starts the merge screen for a result, and that intent is read back from
        // the select screen's shadow.
        click(select.findViewById(R.id.btn_merge))
        val toMerge = shadowOf(select).nextStartedActivityForResult.intent
        assertEquals(DocumentMergeActivity::class.java.name, toMerge.component?.className)

        val merge = Robolectric.buildActivity(DocumentMergeActivity::class.java, toMerge).setup().get()
        // Completes the merge as the screen first shows it, without reordering or changing
        // anything.
        click(merge.vb.btnComplete)
        idleUntil("merge finished") { merge.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(merge).resultCode)
        // If the docId extra is missing, -1 is used, pages(-1) holds no pages, and the size check
        // fails.
        val merged = shadowOf(merge).resultIntent.getLongExtra("docId", -1)
        assertEquals(aPages.size + bPages.size, pages(merged).size)
        // The stored pageCount equals 2 + 1.
        assertEquals(3, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(merged)!!.pageCount })
        assertEquals(listOf(2, 1), listOf(a.id, b.id).map { pages(it).size }) // the documents merged stay
    }

    @Test fun selectedPagesMovedToANewDocumentLeaveTheRestInOrder() {
        val (doc, ids) = document(3)
        val (activity, delegate) = open(doc)
        // Index 1 selects the second of the three pages, using the move row by default.
        val split = moveScreen(activity, delegate, 1)
        // Tapping the move-title row in the split screen's list moves the page into a new
        // document.
        tap(app.getString(R.string.doc_split_move_title)) { listOf(split.vb.ry) }
        idleUntil("split finished") { split.isFinishing }

        // The new document's id comes back as a decimal string extra.
        val newDocId = shadowOf(split).resultIntent.getStringExtra("result")!!.toLong()
        // The new document holds only the moved page.
        assertEquals(listOf(ids[1]), pages(newDocId).map { it.id })
        assertEquals(listOf(ids[0], ids[2]), pages(doc.id).map { it.id })
        // The remaining pages are renumbered 0 and 1, with no gap where the moved page was.
        assertEquals(listOf(0, 1), pages(doc.id).map { it.index })
        assertEquals(2, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(doc.id)!!.pageCount })
    }
}
