package com.lornera.app.views.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.cardfolder.Cards
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.edit.adapter.EditCardAdapter
import com.lornera.app.views.views.CardExChangePositionView
import com.lornera.common.type.LayoutStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Card mode (4000): an ID card's two sides, laid out again from the editor's layout bar (vertical, two a page), saved as one page, and that page as drawn and as zoomed by double taps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardLayoutStyleTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    /** The card's two sides laid out again from the editor's layout bar: vertical, two a page. */
    private fun layOutVerticallyTwoAPage(editor: EditCardActivity) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        editor.vb.rvFunc.scrollToPosition(2) // the tool bar's third tool in card mode
        tap(app.getString(R.string.image_process_change_layout_style)) { listOf(editor.vb.rvFunc) }
        editor.vb.formatBarLayout.findViewById<RecyclerView>(R.id.rv_title).scrollToPosition(1)
        tap(app.getString(R.string.layout_title_vertical)) { listOf(editor.vb.formatBarLayout) }
        editor.vb.formatBarLayout.findViewById<RecyclerView>(R.id.rv_detail).scrollToPosition(1)
        tap(app.getString(R.string.layout_style_2)) { listOf(editor.vb.formatBarLayout) }
        idleUntil("laid out") { editor.mPresenter.layoutStyles.toList() == listOf(LayoutStyle.V_2) && !editor.mIsInProcess }
    }

    @Test fun bothSidesLaidOutTwoToAPageVerticallyAreSavedOnOnePage() {
        val editor = Cards.editor() // both sides on one page
        layOutVerticallyTwoAPage(editor)
        val sides = { editor.mPresenter.perPageDetails.flatten() } // the pictures the page draws its two sides from
        // the page laid out again is shown once the loading closes (a side that lost its picture never gets there)
        idleUntil("page shown") { !editor.isLoading && !editor.mIsInProcess || sides().any { !ImageUtils.isImage(it) } }
        assertEquals(2, sides().size)
        sides().forEach { assertTrue("side picture $it kept", ImageUtils.isImage(it)) }
        assertEquals(1, editor.mPageCount)

        assertEquals(1, pages(Cards.save(editor)).size)
    }

    /** The [editor]'s page laid out again, vertically two a page, as it shows it. */
    private fun laidOutPage(editor: EditCardActivity): CardExChangePositionView {
        layOutVerticallyTwoAPage(editor)
        idleUntil("page shown") { !editor.isLoading && !editor.mIsInProcess }
        val page = ((editor.vb.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as EditCardAdapter.EditCardHolder).exChangeView
        assertEquals(View.VISIBLE, page.visibility)
        return page
    }

    @Test fun aLaidOutPageIsDrawnWithItsTwoSides() {
        val page = laidOutPage(Cards.editor())
        val picture = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(picture))
        val grey = { px: Int -> Color.red(px) in 100..220 } // the sides are shot grey on white paper
        assertTrue((0 until picture.height step 4).any { y -> (0 until picture.width step 4).any { x -> grey(picture.getPixel(x, y)) } })
    }

    @Test fun aLaidOutPageDoubleTappedTwiceIsDrawnAtTheScaleItZoomedTo() {
        val page = laidOutPage(Cards.editor())
        val (x, y) = page.width / 2f to page.height / 2f
        val t = SystemClock.uptimeMillis()
        for (at in listOf(t, t + 100, t + 400, t + 500)) { // two double taps: 1 to 2, then 2 to 5 (the most)
            page.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, x, y, 0))
        }
        val drawn = Matrix()
        page.onDraw(object : Canvas(Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)) {
            override fun concat(matrix: Matrix?) { drawn.set(matrix); super.concat(matrix) }
        })
        assertEquals(5f, FloatArray(9).also { drawn.getValues(it) }[Matrix.MSCALE_X], 0.01f)
    }
}
