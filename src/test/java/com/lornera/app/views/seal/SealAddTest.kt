/*
 * Walks Seal2Activity, the document signature screen, through adding a picture. signatureScreen
 * opens a document and follows its signature button. added opens the add menu on a tab and taps a
 * row, and cropped confirms the crop screen and counts the stored seals. Each child activity is
 * built from the intent the parent started, and its result is fed back by hand with receiveResult.
 * The camera and album tests chain through these helpers, while the last test checks how the page
 * pager handles shrinking data.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.export.DocumentShare
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.seal.adapter.SealPageAdapter
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.ui.MatisseActivity
import com.lornera.matisse.ui.TaskOverSaveDataTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.tap

/** A seal or signature added from a picture on a document's signature screen: cut out, stored, laid on the page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SealAddTest {

    /**
     * A red disc of radius 80, centred on a white 600 x 800 sheet, serves as both the camera shot
     * and the album file.
     */
    private val stamp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE); Canvas(this).drawCircle(300f, 400f, 80f, Paint().apply { color = Color.RED })
    }

    /** The signature screen of a document of these [pictures], as its "signature" button opens it. */
    private fun signatureScreen(vararg pictures: String): Seal2Activity {
        ExportJobs.startApp()
        CaptureHost.prepare()
        val details = DocumentShare.open(ExportJobs.document("Contract", *pictures))
        // The click is retried on each poll until the button exists and its performClick reports a
        // handled click.
        idleUntil("the signature button") { details.findViewById<View>(R.id.btn_signature)?.performClick() == true }
        idleUntil("the seal screen") { shadowOf(details).peekNextStartedActivityForResult() != null }
        // The seal screen is built from the intent the details screen started, and it is made
        // visible so its views lay out.
        val seal = Robolectric.buildActivity(Seal2Activity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().visible().get()
        idleUntil("the seal pages") { seal.vb.rv.adapter != null }
        return seal
    }

    /** The document's signature screen, its [tab]'s "add" menu, the [row] tapped: what it opens. */
    private fun added(tab: SealType, row: Int): Pair<Seal2Activity, Intent> {
        val seal = signatureScreen(ExportJobs.picture("p.jpg", Color.WHITE))
        // Only the seal tab needs a click; for the signature tab the screen is used as it opens.
        if (tab == SealType.SEAL) seal.vb.tabSeal.performClick()
        seal.findViewById<View>(R.id.btn_add).performClick()
        idleUntil("the add menu") { seal.supportFragmentManager.fragments.any { it is DialogFragment } }
        // The menu is the first DialogFragment, and its list lives in the dialog's own window, so
        // the lookup goes through the dialog.
        val items = seal.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!.findViewById<RecyclerView>(R.id.rv)
        // Scrolling first ensures that a row further down the list gets a view holder before it is
        // tapped.
        items.scrollToPosition(row)
        idleUntil("the menu's row $row") { items.findViewHolderForAdapterPosition(row) != null }
        items.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.body).tap()
        // Returns the seal screen along with the intent the tapped row started: the camera for row
        // 0 on the seal tab, or the album for row 2 on the signature tab.
        return seal to shadowOf(seal).nextStartedActivityForResult.intent
    }

    /** The crop screen [seal] opens next, confirmed: the [tab]'s pictures stored. */
    private fun cropped(seal: Seal2Activity, tab: SealType): Int {
        var toCrop: Intent? = null
        // The lambda stores the started intent in toCrop so it outlives the wait.
        idleUntil("the crop screen") { toCrop = shadowOf(seal).nextStartedActivityForResult?.intent; toCrop != null }
        assertEquals(CropSealActivity::class.java.name, toCrop!!.component?.className)
        val crop = Robolectric.buildActivity(CropSealActivity::class.java, toCrop).setup().get()
        crop.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("the picture cut") { crop.isFinishing }
        // The crop result is delivered to the seal screen as though the crop activity had
        // returned.
        shadowOf(seal).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // hasChanged turns true once the picture is laid on the page, and only after that is the
        // store queried.
        idleUntil("laid on the page") { seal.mSealPageVm.hasChanged() }
        // Counts the stored rows of the tab's type for user 0L; each add test expects exactly one.
        return runBlocking(Dispatchers.IO) { SealRepo.find(0L, tab) }.size
    }

    @Test fun aSealScannedInTheCamerasSealModeIsStoredAndPlaced() {
        val (seal, toCamera) = added(SealType.SEAL, 0) // "scan a seal"
        // The camera intent carries its settings as JSON under "data", and this menu row must set
        // purpose 6000.
        assertEquals(6000, Gson().fromJson(toCamera.getStringExtra("data"), OcrCameraDataImpl::class.java).purpose)
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup().get()
        // The stamp is fed in as the shot, and the empty callback ignores completion.
        camera.takePic(stamp, 0f, 0f) {}
        idleUntil("the shot taken") { camera.mViewModel.imgBoxDetectionsObservable.size == 1 }
        idleUntil("the shot handed back") { camera.isFinishing }
        // The camera's own result code and intent are forwarded unchanged to the seal screen.
        shadowOf(seal).receiveResult(toCamera, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertEquals(1, cropped(seal, SealType.SEAL))
    }

    @Test fun aSignatureImportedFromTheAlbumIsStoredAndPlaced() {
        val (seal, toAlbum) = added(SealType.SIGNATURE, 2) // "import a signature"
        assertEquals(MatisseActivity::class.java.name, toAlbum.component?.className)
        val file = java.io.File(ExportJobs.app.filesDir, "s.png").apply { outputStream().use { stamp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Invoking TaskOverSaveDataTask builds the album's result intent from a MatisseResult that
        // holds the one PNG path.
        shadowOf(seal).receiveResult(toAlbum, Activity.RESULT_OK, TaskOverSaveDataTask(MatisseResult(arrayListOf(file.path), ""), Intent())())
        assertEquals(1, cropped(seal, SealType.SIGNATURE))
    }

    @Test fun fewerPagesHandedToTheSignatureScreenReplaceTheOnesShown() {
        val seal = signatureScreen(ExportJobs.picture("p.jpg", Color.WHITE), ExportJobs.picture("q.jpg", Color.LTGRAY))
        val pages = seal.vb.viewpager.adapter as SealPageAdapter
        // Shows the second page, then hands the adapter only the first page. Item 1 no longer
        // exists afterwards, so the pager must fall back to item 0.
        seal.vb.viewpager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        pages.setData(arrayListOf(pages.getSealPageBean(0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, seal.vb.viewpager.currentItem)
    }
}
