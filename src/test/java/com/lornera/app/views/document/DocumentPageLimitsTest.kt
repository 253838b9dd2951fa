/*
 * Drives the document screens under Robolectric to check three refusals. Two documents whose page
 * counts add to 301 are not merged: pressing merge shows the 300-page toast and starts nothing.
 * Moving a page into a document already counted at 200 shows the 200-page toast and leaves both
 * documents as they were. The rotate screen opened for a document id that has no stored document
 * finishes with a failure toast. Page counts are raised by saving the document rows through the
 * repository on the IO dispatcher before any screen opens, so the screens read the raised counts.
 */
package com.lornera.app.views.document

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.moveScreen
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.selectScreen
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import robolectric.idleUntil

/** The page limits of merge (300) and of moving pages (200 in the target), and the rotate screen on a document that is gone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentPageLimitsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() = CaptureHost.prepare()

    /** The text of the app's toast (a view of its own). */
    private fun toast(): String? {
        // Waits for any toast, then reads its text from the tv_message TextView in the toast's own
        // view; a toast without that view yields null and fails the assertion.
        idleUntil("toast") { ShadowToast.getLatestToast() != null }
        return ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.tv_message)?.text?.toString()
    }

    /**
     * Reads the stored count rather than the page rows; the !! fails the test if the document row
     * is gone.
     */
    private fun pageCount(docId: Long) = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(docId)!!.pageCount }

    @Test fun documentsOfMoreThan300PagesTogetherAreNotMerged() {
        val (big, _) = document(1, "Big")
        val (bigger, _) = document(1, "Bigger")
        // 200 + 101 = 301, one past the merge limit of 300. Only the stored counts are raised;
        // each document still has its single page row.
        runBlocking(Dispatchers.IO) { DBDocRepo.save(big.apply { pageCount = 200 }); DBDocRepo.save(bigger.apply { pageCount = 101 }) }
        val select = selectScreen("Big", "Bigger")
        click(select.findViewById(R.id.btn_merge))
        assertEquals(app.getString(R.string.doc_select_file_merge_num).format(300), toast())
        // Nothing was started for a result, so the refusal happens before any merge screen opens.
        assertNull(shadowOf(select).nextStartedActivityForResult)
    }

    @Test fun pagesAreNotMovedIntoADocumentTheyWouldTakePast200Pages() {
        val (full, _) = document(1, "Full")
        // The target keeps one real page but a stored count of 200, so any page moved in would
        // take it to 201.
        runBlocking(Dispatchers.IO) { DBDocRepo.save(full.apply { pageCount = 200 }) }
        val (doc, ids) = document(3)
        val (activity, delegate) = open(doc)
        val split = moveScreen(activity, delegate, 1)
        // Picks the document named "Full" in the move screen's list as the target.
        tap("Full") { listOf(split.vb.ry) }
        idleUntil("dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure))

        assertEquals(app.getString(R.string.doc_split_doc_support_limit_n, 200), toast())
        assertFalse(split.isFinishing)
        // The source keeps its three pages in their first order, and the target keeps its one row
        // and its count, so nothing was moved or counted.
        assertEquals(ids, pages(doc.id).map { it.id })
        assertEquals(listOf(1, 200), listOf(pages(full.id).size, pageCount(full.id)))
    }

    @Test fun theRotateScreenOfADocumentThatIsGoneSaysSoAndReportsNothingDone() {
        // -42 is an id with no stored document.
        val intent = DocumentPageRotateActivityResultContract().createIntent(app, DocumentPageRotateActivityResultContract.Companion.Param(-42L))
        val rotate = Robolectric.buildActivity(DocumentPageRotateActivity::class.java, intent).setup().get()
        idleUntil("rotate finished") { rotate.isFinishing }
        assertEquals(app.getString(R.string.local_data_fail), toast())
        // The result code is still RESULT_OK; only the parsed result flag, false here, tells the
        // caller that nothing was rotated.
        assertEquals(Activity.RESULT_OK, shadowOf(rotate).resultCode)
        assertEquals(false, DocumentPageRotateActivityResultContract().parseResult(Activity.RESULT_OK, shadowOf(rotate).resultIntent)?.result)
    }
}
