/*
 * Drives the picture-to-table path against the test backend. A signed-in document is opened on the
 * display screen in Excel mode, and the test polls the page's stored detail until its excel
 * request flag is 1. It then unzips the stored layout and waits for the display fragment's single
 * result. Next it taps the fragment's landscape tab and builds the rotation screen from the intent
 * that tab starts. The final check is that the rotation list holds one row whose word container
 * holds a single EditorExcelText.
 */
package com.lornera.app.views.recognition

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.EditorExcelText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import robolectric.idleUntil

/**
 * Picture to Excel as the document screen's "excel" item routes it: the display screen sends the page
 * through the work queue to the backend's table recognition, stores the table on the page, and its
 * landscape button opens the rotation screen, which draws that table.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExcelRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aPageRecognisedAsATableIsStoredShownAndOpensInLandscape() {
        signedIn(backend.server, "13800002300")
        val (docId, pageId) = documentWith("TEA          4711", "RICE          815")

        val intent = RecognitionDisplayActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionDisplayActivityResultContract.Companion.Param(docId, "", RecType.EXCEL, arrayListOf(HandlePageId(pageId))))
        val activity = Robolectric.buildActivity(RecognitionDisplayActivity::class.java, intent).setup().get()
        // This is a lambda rather than a value, so each call reads the page detail afresh from the
        // database on the IO dispatcher, blocking the test thread until it returns.
        val detail = { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId).first() } }
        idleUntil("excel recognised", 90) { detail().excelRequest == 1 }

        assertEquals(1, detail().excelRequest)
        // formatData is stored compressed, so it goes through StrZipUtil.uncompress before the
        // text search; the !! fails the test if no response row exists for the stored id.
        val layout = StrZipUtil.uncompress(runBlocking(Dispatchers.IO) { DBRepoOperationService.getDetailResponse(detail().excelResponseId) }!!.formatData)
        assertTrue(layout, layout.contains("4711"))
        val delegate = activity.supportFragmentManager.fragments.filterIsInstance<RecognitionDisplayDelegate>().single()
        // The stored table alone is not enough: the fragment must also mark its single result as
        // requested before its adapter count is checked.
        idleUntil("result requested") { delegate.mRecognizeResults.single().isRequest == 1 }
        assertEquals(1, delegate.mAdapter.itemCount)

        val land = activity.getString(R.string.display_recognition_land)
        idleUntil("landscape tab") { delegate.mPageUiBottomArray.any { it.name == land && it.isEnabled } }
        val tabs = delegate.binding.ry
        // The tab is found by its label rather than a fixed index, then scrolled to so the
        // RecyclerView binds a holder for that position.
        val i = delegate.mPageUiBottomArray.indexOfFirst { it.name == land }
        tabs.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the tab bar ignores taps in the first 800 ms of uptime
        // the tab as the bar shows it now: the bar's list is set again while the clock runs, and its rows are rebound
        idleUntil("tab") { tabs.findViewHolderForAdapterPosition(i) != null }
        val tab = tabs.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(land, tab.findViewById<TextView>(R.id.tv)!!.text)
        // performClick returns true only if a click listener ran, so this asserts that the tab
        // reacted.
        assertTrue(tab.findViewById<View>(R.id.body)!!.performClick())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RecognitionDisplayRotationActivity::class.java.name, next.component?.className)
        val rotation = Robolectric.buildActivity(RecognitionDisplayRotationActivity::class.java, next).setup().get()
        val list = rotation.vb.zoomRv
        idleUntil("table cell") { list.childCount == 1 && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.root_word)?.childCount == 1 }
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.root_word)!!.getChildAt(0) is EditorExcelText)
    }
}
