/*
 * Opens the camera in purpose 19000 through its JSON data extra and taps the last size in the ID
 * photo size row, which must start the size list for a result. The list is built from that same
 * request intent; the certificate type and then its first size are tapped, which must finish it.
 * Its result code and intent are handed back to the camera as the answer to the request, and the
 * camera's selector must then hold the ID card certificate size. A shot then has to reach the ID
 * photo editor with that size as its default.
 */
package com.lornera.app.views.idphoto

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.camera.adapter.CameraIdPhotoSizeAdapter
import com.lornera.app.views.idphoto.adapter.IdPhotoSize2Adapter
import com.lornera.app.views.idphoto.adapter.IdPhotoType2Adapter
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.IdPhotoType
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.itemAt
import robolectric.tap

/**
 * The ID photo mode's "more sizes": the camera opens the size list, a certificate size picked there comes back as the
 * camera's size, and the shot goes to the ID photo editor in that size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoSizeListTest {
    /**
     * A single backend is shared by the class through a static class rule.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * CaptureHost.prepare runs before each test.
     */
    @Before fun appReady() = CaptureHost.prepare()

    /** Taps an item of a list as the list shows it. */
    private fun RecyclerView.clickAt(position: (RecyclerView.Adapter<*>) -> Int, part: (RecyclerView.ViewHolder) -> View) {
        idleUntil("list") { adapter != null && adapter!!.itemCount > 0 }
        part(itemAt(position(adapter!!))).tap()
    }

    @Test fun aSizePickedFromTheListIsTheShotsSize() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val camera = CaptureHost.guideAway(Robolectric.buildActivity(OcrCameraActivity::class.java, Intent(app, OcrCameraActivity::class.java)
            .putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(19000)))).setup().get())
        val selector = camera.vb.stubIdPhoto.idPhotoSizeSelector
        // The last item of the size row is the "more sizes" holder.
        selector.findViewById<RecyclerView>(com.lornera.app.R.id.rv_size).clickAt({ it.itemCount - 1 }) { (it as CameraIdPhotoSizeAdapter.MoreSizeVH).content }
        // Read without a wait, so the tap must start the list at once.
        val request = shadowOf(camera).nextStartedActivityForResult
        assertEquals(IdPhotoSizeListActivity::class.java.name, request.intent.component?.className)

        // Built from the camera's request intent, so the list gets the extras the camera sent.
        val list = Robolectric.buildActivity(IdPhotoSizeListActivity::class.java, request.intent).setup().get()
        list.vb.rvType.clickAt({ a -> (a as IdPhotoType2Adapter).mTypeList.indexOfFirst { it.type == IdPhotoType.certificate } }) { (it as IdPhotoType2Adapter.IdPhotoTypeVH).content }
        list.vb.rvSize.clickAt({ 0 }) { (it as IdPhotoSize2Adapter.IdPhotoSizeVH).content }
        // Picking a size finishes the list with its result.
        assertEquals(true, list.isFinishing)
        shadowOf(camera).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // The as? cast gives null for any other kind of selected size, and the wait keeps going.
        idleUntil("size chosen") { (selector.getSelectedSize() as? IdPhotoSizeDefaultBean)?.size == IdPhotoSize.certificate_id_card }

        CaptureHost.shoot(camera, CaptureHost.picture(Color.GRAY))
        // Only when the shot itself started nothing is the camera's next button pressed.
        if (shadowOf(camera).peekNextStartedActivity() == null) camera.vb.layoutToNext.performClick()
        var toEditor: Intent? = null
        idleUntil("editor") {
            // Drains the started intents until the editor's, dropping the others; the sequence
            // stops at the first null, so later rounds of the wait see newer starts.
            toEditor = generateSequence { shadowOf(camera).nextStartedActivity }.firstOrNull { it.component?.className == EditIdPhotoActivity::class.java.name }
            toEditor != null
        }
        val param = EditIdPhotoActivityResultContract.Companion.Param.fromIntent(toEditor!!)
        // The editor receives the size chosen in the list as its default.
        assertEquals(IdPhotoSize.certificate_id_card, param.defSizeBean?.size)
    }
}
