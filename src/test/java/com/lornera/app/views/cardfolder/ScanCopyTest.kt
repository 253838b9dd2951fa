/*
 * Robolectric tests of ScanCopyActivity as a card screen opens it. The private scanCopy helper
 * shoots a card, opens its card screen, and takes the started scan-copy intent. It builds the
 * activity from that intent and waits for the presenter's images and the pager's adapter. The
 * first test checks the page's shape, feeds back a watermark result, switches filters twice and
 * exports a picture to the registered album streams. The second feeds the pager's adapter directly
 * to check the current page after the page count shrinks.
 */
package com.lornera.app.views.cardfolder

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.lib_database.doc.bean.WaterMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import robolectric.tap

/** A card's scan copy, as the card screen's "scan copy" opens it: the card laid on an A4 page, saved to the album as a picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCopyTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    /** The scan copy of a card shot in card mode, as the card screen's "scan copy" opens it, its pages made. */
    private fun scanCopy(): ScanCopyActivity {
        val detail = Cards.detail(Cards.shot())
        click(detail.vb.scan)
        // The request is consumed and its target checked before any activity is built from its
        // intent.
        val request = shadowOf(detail).nextStartedActivityForResult
        assertEquals(ScanCopyActivity::class.java.name, request.intent.component?.className)
        val copy = Robolectric.buildActivity(ScanCopyActivity::class.java, request.intent).setup().get()
        // Both conditions are needed: the presenter's made pages, and the adapter the pager shows
        // them with.
        idleUntil("scan copy made") { copy.mPresenter.getImages().isNotEmpty() && copy.vb.viewPager.adapter != null }
        return copy
    }

    @Test fun aCardsScanCopyIsLaidOnA4AndSavedToTheAlbum() {
        val stored = Cards.album()
        val copy = scanCopy()
        val page = BitmapFactory.decodeFile(copy.mPresenter.getImages().first())
        // Height over width is compared with 297/210, about 1.414, with 0.02 of slack; a 1240 by
        // 1754 page gives 1.4145 and passes.
        assertEquals("an A4 page", 297.0 / 210.0, page.height.toDouble() / page.width, 0.02)

        // a watermark as the watermark screen leaves it: stored on the page, its "done" handed back
        click(copy.vb.btnWaterMark)
        // The intent is kept only to be handed back through receiveResult; the watermark screen
        // itself is never built.
        val toWatermark = shadowOf(copy).nextStartedActivityForResult.intent
        // Page 0 is saved with its watermark before the result is delivered, so the stored page
        // already holds it when the copy handles "done".
        runBlocking(Dispatchers.IO) { DBPageRepo.savePage(TemporarilyService.getPage(0)!!.apply { waterMark = WaterMark("COPY") }) }
        shadowOf(copy).receiveResult(toWatermark, Activity.RESULT_OK, WaterMakingActivityResultContract.Companion.Result(true).toIntent())
        // The wait needs a watermark for page 0 and no loading in progress before the filters are
        // touched.
        idleUntil("watermarked") { copy.mPresenter.getWaterMarks()[0] != null && !copy.isLoading }
        // a filter chosen clears it, once the user agrees; the next filter has nothing to clear
        click(copy.vb.btnFilter)
        val filters = copy.vb.filterBarLayout.rvFilter
        // Scrolls so the holder can exist, waits until it is bound, moves the clock a second, taps
        // its filterBtn, then drains the looper so the tap's work and any dialog show.
        val filter = { i: Int ->
            filters.scrollToPosition(i)
            idleUntil("filter $i") { filters.findViewHolderForAdapterPosition(i) != null }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the click guard
            filters.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.filterBtn).tap()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The image before any filter; the waits below detect a change by inequality with it.
        val unfiltered = copy.mPresenter.getImage(0)
        filter(1)
        // Filter 1 on a watermarked page raises the clearing prompt, and its sure button is
        // accepted here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        idleUntil("filtered") { copy.mPresenter.getImage(0) != unfiltered && !copy.isLoading }
        val filtered = copy.mPresenter.getImage(0)
        filter(0)
        // The latest dialog may still be the earlier prompt, now dismissed, so only a
        // CommonPromptDialog that is showing counts as asking again.
        assertFalse("asked again to clear the cleared watermark", ShadowDialog.getLatestDialog().let { it is CommonPromptDialog && it.isShowing })
        idleUntil("filtered again") { copy.mPresenter.getImage(0) != filtered && !copy.isLoading }

        click(copy.vb.btnExport)
        // A lambda that rereads the fragments on each call, since the sheet is added later;
        // lastOrNull takes the newest one.
        val sheet = { copy.supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        // The row is found by its format rather than a fixed position, and clicked on its ver_body
        // view.
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == ExportFormatType.EXPORT_FORMAT_PIC }, R.id.ver_body)
        ExportJobs.choose(copy, ExportToType.EXPORT_TO_ALBUM)
        idleUntil("saved to the album") { stored.values.any { it.size() > 0 } }
        val saved = stored.values.first { it.size() > 0 }.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // A portrait page: taller than wide, as the A4 check above requires.
        assertTrue("the A4 page", saved.height > saved.width)
    }

    @Test fun fewerPagesAreNotBoundAtTheirOldPlacesBeforeThePagerIsTold() {
        val copy = scanCopy()
        val page = copy.mPresenter.getImages().first()
        // the card's two sides as two pages, then merged on one again
        copy.mAdapter.setImages(listOf(page, page))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No idle after this shrink, so the pager's queued update has not run yet.
        copy.mAdapter.setImages(listOf(page))
        // a swipe's scroll pass, before the main looper runs what is queued
        val pages = copy.mViewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        pages.scrollBy(pages.width, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The current page must stay 0, the only page left.
        assertEquals(0, copy.mCurrentPage)
    }
}
