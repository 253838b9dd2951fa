/*
 * Robolectric tests that drive the camera in mode 24000 to the A3-to-A4 screen and check what that
 * screen makes of the shots. splitPage feeds the given bitmaps to the camera through CaptureHost,
 * taps "next", finds the intent started for A3ToA4Activity, builds that activity and waits for a
 * fragment with a confirm button. It then returns the screen with its only SplitA3Fragment. The
 * first test follows the split through the preview to DocCompleteActivity and reads the saved
 * pages back from the database. The second checks that the crop page opens at the page shown on
 * the split page. host() has to run before splitPage, because CaptureHost.prepare grants the
 * camera permission, adds a back camera and waits for the database.
 */
package com.lornera.app.features.a3toa4.presenter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.app.features.a3toa4.presenter.pages.crop.CropA3Fragment
import com.lornera.app.features.a3toa4.presenter.pages.preview.SplitPreviewFragment
import com.lornera.app.features.a3toa4.presenter.pages.splita3.SplitA3Fragment
import com.lornera.app.features.doccomplete.presenter.DocCompleteActivity
import com.lornera.app.features.doccomplete.presenter.DocCompleteActivityResultContract.Param.Companion.fromIntent
import com.lornera.app.views.camera.CaptureHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.tap

/** A3 to A4 from the camera's mode 24000: an A3 shot (two A4 pages side by side) split into two pages of a new document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class A3ToA4FromCameraTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Runs before each test: it grants CAMERA, registers a back-facing camera and blocks until
     * AppStatus.stateFlow holds a value.
     */
    @Before fun host() = CaptureHost.prepare()


    /**
     * Walks the fragment tree depth first, each fragment followed by everything in its child
     * manager. An activity holding A, which holds B, gives [A, B], so pages nested inside host
     * fragments are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The A3-to-A4 screen that the camera's "next" opens after [shots], and its split page. */
    private fun splitPage(vararg shots: Bitmap): Pair<A3ToA4Activity, SplitA3Fragment> {
        // CaptureHost.shoot waits after each shot until the view model's detections list has grown
        // by one, so every shot is taken in before "next".
        val camera = CaptureHost.camera(24000, *shots)
        camera.vb.layoutToNext.performClick()
        var toA3: Intent? = null
        // Drains the started-activity queue, because generateSequence calls nextStartedActivity
        // until it returns null. firstOrNull stops at the first intent for A3ToA4Activity, and any
        // other intent passed on the way is consumed and dropped.
        idleUntil("next screen") { toA3 = generateSequence { shadowOf(camera).nextStartedActivity }.firstOrNull { it.component?.className == A3ToA4Activity::class.java.name }; toA3 != null }

        // setup() takes the activity through create, start and resume with the camera's own
        // intent.
        val screen = Robolectric.buildActivity(A3ToA4Activity::class.java, toA3).setup().get()
        // A btnConfirm anywhere in the fragment tree is taken as the sign that the split page is
        // laid out.
        idleUntil("split page") { fragments(screen.supportFragmentManager).any { it.view?.findViewById<View>(R.id.btnConfirm) != null } }
        // single() fails the test unless there is exactly one SplitA3Fragment.
        return screen to fragments(screen.supportFragmentManager).filterIsInstance<SplitA3Fragment>().single()
    }

    @Test fun a3ShotIsSplitIntoTwoPages() {
        // 840x594 is a landscape A3 shape. The left 420 columns are painted red and the rest
        // white, so the two A4 halves differ.
        val a3 = Bitmap.createBitmap(840, 594, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawRect(0f, 0f, 420f, 594f, Paint().apply { color = Color.RED })
        }
        val (screen, split) = splitPage(a3)
        // the blocks come from the backend's column detection
        idleUntil("blocks detected") { split.splitViewModel.uiStateFlow.value.pages.singleOrNull()?.detectBlockStatus == DetectBlockStatus.COMPLETED }
        // The one shot must give a single page holding two blocks.
        assertEquals(2, split.splitViewModel.uiStateFlow.value.pages.single().blocks.size)
        // Taps the split page's confirm button, the first fragment in the tree that has one.
        fragments(screen.supportFragmentManager).first { it.view?.findViewById<View>(R.id.btnConfirm) != null }.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        var preview: SplitPreviewFragment? = null
        // A SplitPreviewFragment counts only once its view exists, since its button is needed
        // next.
        idleUntil("preview") { preview = fragments(screen.supportFragmentManager).filterIsInstance<SplitPreviewFragment>().firstOrNull { it.view != null }; preview != null }
        preview!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        var toComplete: Intent? = null
        idleUntil("next screen") {
            // Unlike above, this reads the for-result queue and keeps only the intent of the
            // DocCompleteActivity request.
            toComplete = generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == DocCompleteActivity::class.java.name }?.intent
            toComplete != null
        }
        // Decodes the contract's parameters, which include the ids of the documents just saved.
        val saved = toComplete.fromIntent()
        // The database is read on the IO dispatcher while the test thread blocks.
        val pages = runBlocking(Dispatchers.IO) { saved.docIds.flatMap { DBPageRepo.fetchPagesByDocId(it) } }
        assertEquals(2, pages.size)
        // Sorting by index makes halves[0] the first page.
        val halves = pages.sortedBy { it.index }.map { BitmapFactory.decodeFile(it.imagePath) }
        assertTrue(halves.all { it.height > it.width }) // two upright A4 halves of the landscape A3
        // The centre of the first page is red, so the first page is the A3's left half.
        assertTrue(Color.red(halves[0].getPixel(halves[0].width / 2, halves[0].height / 2)) > 200)
    }

    @Test fun cropOpensAtTheShownPage() {
        // Two white and grey shots of the same A3 size give two pages that can be told apart.
        val (screen, split) = splitPage(CaptureHost.picture(Color.WHITE, 840, 594), CaptureHost.picture(Color.GRAY, 840, 594))
        idleUntil("two pages") { split.splitViewModel.uiStateFlow.value.pages.size == 2 }
        split.requireView().findViewById<View>(R.id.btnNextPage).tap()
        // curIndex is zero-based, so 1 means the second page is shown.
        idleUntil("second page") { split.splitViewModel.uiStateFlow.value.curIndex == 1 }
        split.requireView().findViewById<View>(R.id.btnCrop).tap()
        var crop: View? = null
        // Waits for a CropA3Fragment whose counter reads "2/2", meaning the second of two pages.
        idleUntil("crop page") { crop = fragments(screen.supportFragmentManager).filterIsInstance<CropA3Fragment>().firstOrNull()?.view; crop?.findViewById<TextView>(R.id.pageCount)?.text == "2/2" }
        // The pager's item is zero-based as well, so 1 is the page that was shown on the split
        // page.
        assertEquals(1, crop!!.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
