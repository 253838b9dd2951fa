package com.lornera.app.views.seal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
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

/** A seal scanned from a document's signature screen: the camera's seal mode (6000) shoots it, its middle band is cut clear on the crop screen, stored and laid on the page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SealFromCameraTest {

    @Test fun aScannedSealIsCutStoredAndPlacedOnThePage() {
        ExportJobs.startApp()
        CaptureHost.prepare()
        val doc = ExportJobs.document("Contract", ExportJobs.picture("p.jpg", Color.WHITE))
        val details = DocumentShare.open(doc)
        idleUntil("the signature button") { details.findViewById<View>(R.id.btn_signature) != null }
        details.findViewById<View>(R.id.btn_signature).performClick()
        idleUntil("the seal screen") { shadowOf(details).peekNextStartedActivityForResult() != null }
        val seal = Robolectric.buildActivity(Seal2Activity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().visible().get()
        idleUntil("the seal pages") { seal.vb.rv.adapter != null }
        seal.vb.tabSeal.performClick()
        seal.findViewById<View>(R.id.btn_add).performClick()
        idleUntil("the add menu") { seal.supportFragmentManager.fragments.any { it is DialogFragment } }
        val items = (seal.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog!!.findViewById<RecyclerView>(R.id.rv)
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1080, 1000)
        items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body).performClick() // "scan a seal"

        val toCamera = shadowOf(seal).nextStartedActivityForResult.intent
        assertEquals(OcrCameraActivity::class.java.name, toCamera.component?.className)
        assertEquals(6000, Gson().fromJson(toCamera.getStringExtra("data"), OcrCameraDataImpl::class.java).purpose)
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup().get()
        val shot = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE); Canvas(this).drawCircle(300f, 400f, 80f, Paint().apply { color = Color.RED })
        }
        camera.takePic(shot, 0f, 0f) {}
        idleUntil("the shot taken") { camera.mViewModel.imgBoxDetectionsObservable.size == 1 }
        camera.vb.layoutToNext.performClick()
        idleUntil("the camera hands the shot back") { camera.isFinishing }
        shadowOf(seal).receiveResult(toCamera, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        val toCrop = shadowOf(seal).nextStartedActivityForResult.intent
        assertEquals(CropSealActivity::class.java.name, toCrop.component?.className)
        val crop = Robolectric.buildActivity(CropSealActivity::class.java, toCrop).setup().get()
        crop.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("the seal cut") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(seal).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        idleUntil("the seal on the page") { seal.mSealPageVm.hasChanged() }
        assertEquals(1, runBlocking(Dispatchers.IO) { SealRepo.find(0L, SealType.SEAL) }.size)
    }
}
