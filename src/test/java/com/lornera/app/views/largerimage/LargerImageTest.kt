/*
 * Tests the large page view opened from a document's page grid. largeAt builds a three-page
 * document, opens it, taps the grid cell at the given index, takes the for-result intent the
 * details screen starts and builds LargerImageActivity from it. Each test therefore starts from
 * the path the app takes. The tests then check the title and paging, the result on back, that
 * image processing hands the shown page's image to the editor, and that a guest's text recognition
 * tap leads to the one-tap login screen and nothing else.
 */
package com.lornera.app.views.largerimage

import android.app.Activity
import android.widget.TextView
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.document.DocumentHost
import com.lornera.app.views.largerimage.child.LargerImageItemDelegate
import com.lornera.app.views.login.MainLandUmFastLoginActivity
import com.lornera.app.vip.VipManager
import com.lornera.app.views.largerimage.contract.LargerImageActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** A page tapped on the document screen opens large, at that page, with its picture; the pages swipe on; image processing edits the page shown; its text recognition is gated. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LargerImageTest {
    @Before fun appReady() = CaptureHost.prepare()

    /** The large view of page [index] of a document of three, as the document screen opens it. */
    private fun largeAt(index: Int): LargerImageActivity {
        val (doc, _) = DocumentHost.document(3)
        val (details, grid) = DocumentHost.open(doc)
        // The cell is picked by child index in the grid, which matches the page position while all
        // three cells are laid out.
        DocumentHost.click(grid.binding.rv.getChildAt(index))
        idleUntil("large view asked for") { shadowOf(details).peekNextStartedActivityForResult() != null }
        val toLarge = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(LargerImageActivity::class.java.name, toLarge.component?.className)
        return Robolectric.buildActivity(LargerImageActivity::class.java, toLarge).setup().get()
    }

    @Test fun aTappedPageOpensLargeAtItsPlaceAndTheNextSwipesIn() {
        val large = largeAt(1)
        val title = large.findViewById<TextView>(R.id.center_title)
        // The title counts from one, so index 1 shows as "2 / 3".
        idleUntil("opened at the tapped page") { title.text.toString() == "2 / 3" }
        fun shown() = large.supportFragmentManager.fragments.filterIsInstance<LargerImageItemDelegate>()
            .filter { it.view != null && it.binding.imageView.drawable != null }
        idleUntil("its picture drawn") { shown().isNotEmpty() }
        large.vb.pager.setCurrentItem(2, false)
        idleUntil("the next page") { title.text.toString() == "3 / 3" }

        // The back result is parsed through the contract's own parseResult, so the check sees what
        // the details screen would receive.
        large.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(large).resultCode)
        assertEquals(false, LargerImageActivityResultContract(LargerImageActivity::class.java).parseResult(Activity.RESULT_OK, shadowOf(large).resultIntent)?.result)
    }

    @Test fun imageProcessingFromTheLargeViewOpensTheShownPageInTheEditor() {
        val large = largeAt(2)
        // Waiting for the pager at index 2 as well keeps the tap from landing before the view
        // reaches the tapped page.
        idleUntil("the tools, at the tapped page") { large.vb.btnImageHandle.hasOnClickListeners() && large.vb.pager.currentItem == 2 }
        // The shown page's stored image path is read before the tap, to be compared with what the
        // editor loads.
        val shown = runBlocking(Dispatchers.IO) { DBPageRepo.getPageById(large.mPageIdArray[2].pageId)!!.imagePath }
        DocumentHost.click(large.vb.btnImageHandle)
        idleUntil("editor asked for") { shadowOf(large).peekNextStartedActivityForResult() != null }
        val toEditor = shadowOf(large).nextStartedActivityForResult.intent
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        CaptureHost.editor(toEditor, 1)
        // The editor holds one page, at index 0 of TemporarilyService; an equal image path shows
        // it received the page that was shown.
        assertEquals(shown, runBlocking(Dispatchers.IO) { TemporarilyService.getPage(0)!!.imagePath })
    }

    @Test fun aGuestsTextRecognitionFromTheLargeViewMeetsTheSignInGate() {
        VipManager.loadFunctionInfosFromConfig() // as the splash loads them
        val large = largeAt(0)
        idleUntil("the tools") { large.vb.btnConvertToTxt.hasOnClickListeners() }
        // The loop body is empty: each call pops one intent until none are left, so the next read
        // sees only what the tap starts.
        while (shadowOf(large).nextStartedActivity != null) Unit // what was opened before
        DocumentHost.click(large.vb.btnConvertToTxt)
        assertEquals(MainLandUmFastLoginActivity::class.java.name, shadowOf(large).nextStartedActivity?.component?.className)
        // A second empty read shows the tap started only the login screen.
        assertNull(shadowOf(large).nextStartedActivity) // no recognition started
    }
}
