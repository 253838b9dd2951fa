/*
 * Builds an editor on pages shot as a red band across white and drives it by touch. One test
 * deletes the second page through its bin and confirm dialog, rotates the first on the crop
 * screen, whose result is passed back by hand, and then saves while a local filter fails. Another
 * checks that cutting the whole page keeps the picture's size. A third works on the crop adapter
 * alone and checks that a rotate mark stays with its page when a page is inserted ahead of it.
 */
package com.lornera.app.views.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.edit.adapter.EditCropAdapter
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.views.DeleteZoomImageView
import com.lornera.common.constants.DetectBorderMode
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import robolectric.shown
import robolectric.tap
import java.time.Duration

/**
 * The page editor on pages shot in document mode: delete a page, rotate one on the crop screen (local perspective
 * through ImageProcService), a local filter that the engine's refused licence stops, then save into a document.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PageEditorTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() {
        CaptureHost.prepare()
    }


    /** Turns to page [index] and taps the bin the page draws over its picture's top-left corner (at scale 1). */
    private fun tapBin(editor: EditCardActivity, index: Int) {
        editor.mViewPager.setCurrentItem(index, false)
        // The pager's first child is its inner RecyclerView, and the holder at the same position
        // holds the page's image.
        val pages = editor.mViewPager.getChildAt(0) as RecyclerView
        var image: DeleteZoomImageView? = null
        idleUntil("page $index shown") {
            image = pages.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(R.id.image)
            // The bin's place is worked out from drawableRect, so the wait lasts until the holder
            // is bound and the picture is measured.
            image?.let { it.isShown && it.drawable != null && it.drawableRect.width() > 0 } == true
        }
        // Ten dp in from the picture's top-left corner, turned into pixels: at density 2 the tap
        // lands 20 px right and 20 px down.
        val at = image!!.drawableRect.let { PointF(it.left + 10 * image!!.resources.displayMetrics.density, it.top + 10 * image!!.resources.displayMetrics.density) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            image!!.dispatchTouchEvent(MotionEvent.obtain(time, if (action == MotionEvent.ACTION_DOWN) time else time + 50, action, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a single tap is confirmed once no second one follows
    }

    /** Pages shot with the camera in document mode (the picture handed in where the capture result enters), opened in the editor. */
    private fun editorWithShots(count: Int): EditCardActivity {
        val pictures = List(count) {
            // Each picture is 600 by 800, taller than wide, with a full-width red band over rows
            // 300 to 500 that covers the centre at 300, 400.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                Canvas(this).drawRect(0f, 300f, 600f, 500f, Paint().apply { color = Color.RED })
            }
        }
        val camera = CaptureHost.camera(1000, *pictures.toTypedArray())
        camera.vb.layoutToNext.performClick()
        val editor = CaptureHost.editor(shadowOf(camera).nextStartedActivity, count)
        return editor
    }

    @Test fun rotatedPageIsSavedWithoutTheRefusedLocalFilterAndTheDeletedOneIsGone() {
        val editor = editorWithShots(2)

        tapBin(editor, 1)
        // shown yields the dialog's confirm view, or null, which fails here, and tap's result is
        // asserted, so the tap has to go through.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shown(R.id.sure)!!.tap())
        idleUntil("editor's pages") { editor.mPageCount == 1 }
        assertEquals(1, editor.mPageCount)

        val (toCrop, crop) = cropScreen(editor)
        crop.vb.btnRotate.performClick()
        crop.vb.btnConfirm.performClick()
        idleUntil("crop finished") { crop.isFinishing }
        // This is taken before the result is delivered, so the next wait can tell when the rotated
        // picture replaces it.
        val before = editor.mPresenter.getFinalImage(0)
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        idleUntil("new picture") { editor.mPresenter.getFinalImage(0) != before && !editor.mIsInProcess }

        CaptureHost.filter(editor, OcrFilterType.binarization) // binarized locally, as black-and-white is
        // Complete is pressed only once page 0 shows its reload state.
        idleUntil("reload shown") { editor.mAdapter.isShowingReload(0) }
        editor.vb.btnComplete.performClick()
        // the local engine's licence (initIE) is refused, so the filter fails: the editor offers to ignore or redo
        idleUntil("prompt") { !editor.mProcessing && ShadowDialog.getLatestDialog() is com.lornera.app.views.dialog.CommonPromptDialog }
        // Confirming the prompt lets the save go on, and after that the editor finishes.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shown(R.id.sure)!!.tap())
        idleUntil("editor finished") { editor.isFinishing }

        val docId = shadowOf(editor).nextStartedActivity.getLongExtra("docId", -1)
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId) }
        assertEquals(1, pages.size)
        assertEquals(OcrFilterType.enhanceAI.name, pages[0].filterState) // the refused filter is not saved
        val picture = BitmapFactory.decodeFile(pages[0].thumbPath)
        assertTrue(picture.width > picture.height) // turned a quarter
        // After a quarter turn the band runs through the middle of the picture the other way, so
        // the centre pixel still falls in it.
        val band = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Color.red(band) > 200 && Color.green(band) < 50) // still red: no grey filter
    }

    @Test fun aPageGivenTheWholePageCutOnTheCropScreenComesBackAsTheWholePicture() {
        val editor = editorWithShots(1)
        val (toCrop, crop) = cropScreen(editor)
        assertTrue(crop.vb.btnCropAll.tap())
        assertTrue(crop.vb.btnConfirm.tap())
        idleUntil("crop finished") { crop.isFinishing }
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        idleUntil("page back") { editor.mPresenter.getDataForCrop()[0].cropButtonState == CropButtonState.all && !editor.mIsInProcess }

        val page = editor.mPresenter.getDataForCrop()[0]
        // A whole-page cut keeps no points, and its cut image must match the original's width and
        // height.
        assertNull(page.points)
        val whole = BitmapFactory.decodeFile(page.oriImage)
        val cut = BitmapFactory.decodeFile(page.cropImage)
        assertEquals(listOf(whole.width, whole.height), listOf(cut.width, cut.height))
    }

    /** Taps the editor's crop tab; gives the crop screen it opens, and the request it came with. */
    private fun cropScreen(editor: EditCardActivity): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, EditCropActivity> {
        CaptureHost.tab(editor, R.string.image_process_crop)
        var toCrop: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        idleUntil("next screen") {
            // Keeps the whole request rather than just its intent, and returns it, so the same
            // intent can be passed back with the crop screen's result.
            toCrop = generateSequence { shadowOf(editor).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == EditCropActivity::class.java.name }
            toCrop != null
        }
        // The crop screen is built from the very intent the editor started it with.
        return toCrop!! to Robolectric.buildActivity(EditCropActivity::class.java, toCrop!!.intent).setup().get()
    }

    @Test fun pagesAddedAheadOfTheCropsPagesLeaveTheirEditsWithThem() {
        val crop = EditCropAdapter()
        // Each page is built from its path alone, in the whole-page button state, with the other
        // arguments left null or 0.
        val page = { path: String -> CropBean(path, null, null, CropButtonState.all, 0, null) }
        crop.setData(listOf(page("a.jpg"), page("b.jpg")), List(2) { DetectBorderMode.DOC }, EditCropAdapter.Entry.EDIT_CROP)
        crop.rotateLeft(0) // a.jpg turned
        // c.jpg goes in at index 0: the flags for a.jpg and b.jpg read true, false before the
        // insert, and must read false, true, false after it, so the mark moves with a.jpg to index
        // 1.
        crop.addBeans(0, listOf(page("c.jpg")), listOf(DetectBorderMode.DOC))
        assertEquals(listOf("c.jpg", "a.jpg", "b.jpg"), crop.getCropBeans().map { it.oriImage })
        assertEquals("re-cropped on confirm", listOf(false, true, false), crop.getDirtyFlags())
    }
}
