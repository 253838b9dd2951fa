package com.lornera.app.views.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.type.LayoutStyle
import org.junit.Assert.assertEquals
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

/** Card mode (4000): an ID card's two sides, laid out again from the editor's layout bar (vertical, two a page), saved as one page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardLayoutStyleTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun bothSidesLaidOutTwoToAPageVerticallyAreSavedOnOnePage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, Intent(app, OcrCameraActivity::class.java)
            .putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(4000)))).setup().get()
        repeat(2) { i -> // front and back: the card mode goes on by itself after the second
            camera.takePic(Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }, 0f, 0f) {}
            idleUntil("side $i") { camera.mViewModel.imgBoxDetectionsObservable.size == i + 1 }
        }
        var toEditor: Intent? = null
        idleUntil("editor started") {
            toEditor = generateSequence { shadowOf(camera).nextStartedActivity }.firstOrNull { it.component?.className == EditCardActivity::class.java.name }
            toEditor != null
        }
        val editor = Robolectric.buildActivity(EditCardActivity::class.java, toEditor).setup().get()
        idleUntil("editor") { editor.vb.viewPager.adapter?.itemCount == 1 && !editor.mIsInProcess } // both sides on one page

        editor.vb.rvFunc.scrollToPosition(2) // the tool bar's third tool in card mode
        tap(app.getString(R.string.image_process_change_layout_style)) { listOf(editor.vb.rvFunc) }
        editor.vb.formatBarLayout.findViewById<RecyclerView>(R.id.rv_title).scrollToPosition(1)
        tap(app.getString(R.string.layout_title_vertical)) { listOf(editor.vb.formatBarLayout) }
        editor.vb.formatBarLayout.findViewById<RecyclerView>(R.id.rv_detail).scrollToPosition(1)
        tap(app.getString(R.string.layout_style_2)) { listOf(editor.vb.formatBarLayout) }
        idleUntil("laid out") { editor.mPresenter.layoutStyles.toList() == listOf(LayoutStyle.V_2) && !editor.mIsInProcess }
        assertEquals(1, editor.mPageCount)

        click(editor.vb.btnComplete)
        // the card enhancement's engine refuses its licence: the editor offers to save without it
        idleUntil("asked") { !editor.mProcessing && ShadowDialog.getLatestDialog() is CommonPromptDialog && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        idleUntil("saved") { editor.isFinishing }
        val docId = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
        assertEquals(1, pages(docId).size)
    }
}
