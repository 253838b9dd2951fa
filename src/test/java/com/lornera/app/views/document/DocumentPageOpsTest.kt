package com.lornera.app.views.document

import android.app.Activity
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.sheets
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.edit.EditCardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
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
import java.util.concurrent.CountDownLatch

/** The document screen's page operations: rotate from the "more" menu, drag to reorder, image processing of the pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentPageOpsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() = CaptureHost.prepare()

    private fun size(path: String) = BitmapFactory.decodeFile(path).let { it.width to it.height }

    @Test fun aPageTurnedRightOnTheRotateScreenIsSavedTurned() {
        val (doc, ids) = document(2)
        val (activity, delegate) = open(doc)

        click(delegate.binding.btnMore)
        tap(app.getString(R.string.bottom_view_rotate), sheets(activity))
        idleUntil("next screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val toRotate = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DocumentPageRotateActivity::class.java.name, toRotate.component?.className)

        val rotate = Robolectric.buildActivity(DocumentPageRotateActivity::class.java, toRotate).setup().get()
        idleUntil("pages listed") { rotate.vb.ry.childCount == 2 }
        click(rotate.vb.ry.getChildAt(1)) // the second page is left as it is
        click(rotate.vb.rightLy)
        click(rotate.vb.btnComplete)
        idleUntil("rotate finished") { rotate.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(rotate).resultCode)
        val (first, second) = pages(doc.id)
        assertEquals(ids, listOf(first.id, second.id))
        assertEquals(20 to 40, size(first.imagePath))
        assertEquals(40 to 20, size(second.imagePath))
    }

    @Test fun aPageDraggedOntoTheNextIsSavedInItsNewPlace() {
        val (doc, ids) = document(3)
        val (activity, delegate) = open(doc)
        val rv = delegate.binding.rv
        idleUntil("drag helper") { rv.itemTouchCallback() != null }
        // the grid's pictures are still made on IO here; each ends by saving its page's row as read then (index too),
        // which can write the old index over a drop saved meanwhile. A page is dragged once its picture shows
        idleUntil("pictures made") { pages(doc.id).all { it.finalImage != null } && ids.none { it in FinalImageService.processingPageIds } }
        val callback = rv.itemTouchCallback()!!
        val (from, to) = rv.findViewHolderForAdapterPosition(0)!! to rv.findViewHolderForAdapterPosition(1)!!
        // what ItemTouchHelper does on a long press, a move over the next page and the drop
        callback.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(rv, from, to)
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        callback.clearView(rv, from)
        activity.onBackPressedDispatcher.onBackPressed() // leaves the selection the drop started and keeps the order
        idleUntil("selection ended") { activity.mViewModel.mCanPageSelected.value == false }
        idleUntil("order saved") { pages(doc.id).map { it.id } != ids }

        assertEquals(listOf(ids[1], ids[0], ids[2]), pages(doc.id).map { it.id })
    }

    @Test fun imageProcessingOpensTheDocumentsPagesInTheEditor() {
        val (doc, _) = document(2)
        val (activity, delegate) = open(doc)
        click(delegate.binding.btnImageHandle)
        idleUntil("next screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val toEditor = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        CaptureHost.editor(toEditor, 2)
    }

    @Test fun aPagesPictureAskedForTwiceAtOnceIsMadeOnce() {
        val (doc, _) = document(1)
        val start = CountDownLatch(1)
        // two screens ask for the picture of the page each has read, at the same moment
        val made = runBlocking {
            List(2) { pages(doc.id).single() }.map { page ->
                async(Dispatchers.IO) { start.await(); with(FinalImageService) { page.getFinalImageOcrPageSaveDatabase() } }
            }.also { start.countDown() }.awaitAll()
        }
        assertEquals(made[0].finalImage?.path, made[1].finalImage?.path)
        assertEquals(made[0].finalImage?.path, pages(doc.id).single().finalImage?.path)
    }

    /** The helper the details screen attached to its page grid (ItemTouchHelper keeps its callback in a field). */
    private fun RecyclerView.itemTouchCallback(): ItemTouchHelper.Callback? =
        (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().firstOrNull()?.let { helper ->
            ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        }
}
