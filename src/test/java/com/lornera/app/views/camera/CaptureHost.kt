package com.lornera.app.views.camera

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.edit.constant.getFilterList
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.common.views.CropImageView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import robolectric.idleUntil
import robolectric.shown
import robolectric.tap
import robolectric.withText

/** Test host for the capture jobs: what a phone gives the app before its camera screen opens. */
object CaptureHost {
    fun prepare() {
        // Robolectric's native graphics look their NIO classes up on first use: here, not on a Glide thread that may be interrupted meanwhile.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1))
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the back camera, as the host's camera shadow gives it: the camera screen sets its mode up once it has one
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        idleUntil("database") { AppStatus.stateFlow.value != null }
    }

    /** The camera screen opened in [mode] (its default setup), given [shots] in turn. */
    fun camera(mode: Int, vararg shots: Bitmap): OcrCameraActivity = shoot(guideAway(Robolectric.buildActivity(OcrCameraActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), OcrCameraActivity::class.java)
            .putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(mode)))).setup().get()), *shots)

    /** The first-use guide of the [camera]'s mode (it hides the shutter and "next") put away: "experience now", or for an ID photo "someone takes it". */
    fun guideAway(camera: OcrCameraActivity): OcrCameraActivity {
        shadowOf(Looper.getMainLooper()).idle()
        listOf(R.id.btn_experience_now, R.id.he_take).firstNotNullOfOrNull { camera.window.decorView.shown(it) }?.tap()
        return camera
    }

    /** Gives the open [camera] each of [shots] in turn, as its shutter does, each taken in before the next. */
    fun shoot(camera: OcrCameraActivity, vararg shots: Bitmap): OcrCameraActivity {
        shots.forEachIndexed { i, shot ->
            camera.takePic(shot, 0f, 0f) {}
            idleUntil("shot $i taken") { camera.mViewModel.imgBoxDetectionsObservable.size == i + 1 }
        }
        return camera
    }

    /** The crop screen that the [camera]'s "next" opens, its page's picture shown. */
    fun cropScreen(camera: OcrCameraActivity): CommonCropActivity {
        camera.vb.layoutToNext.tap()
        idleUntil("crop screen") { shadowOf(camera).peekNextStartedActivity() != null }
        val toCrop = shadowOf(camera).nextStartedActivity
        assertEquals(CommonCropActivity::class.java.name, toCrop.component?.className)
        val crop = Robolectric.buildActivity(CommonCropActivity::class.java, toCrop).setup().get()
        // the page as the user sees it: its picture shown (the load ends before a user can leave the screen)
        idleUntil("crop page") { crop.vb.viewPager.findViewById<CropImageView>(R.id.image)?.drawable != null }
        return crop
    }

    /** The page editor that [toEditor] opens, once its [pages] pages are made. */
    fun editor(toEditor: Intent, pages: Int, seconds: Int = 30): EditCardActivity {
        val editor = Robolectric.buildActivity(EditCardActivity::class.java, toEditor).setup().get()
        idleUntil("the editor's pages", seconds) { editor.mPageCount == pages && editor.mViewPager.adapter?.itemCount == pages && !editor.mIsInProcess }
        return editor
    }

    /** Taps the [editor]'s tab under the pages that shows the word [text] (crop, wipe, label ...). */
    fun tab(editor: EditCardActivity, text: Int) {
        val word = editor.getString(text)
        idleUntil("the tab $word") { editor.vb.rvFunc.withText(word) != null } // the tabs come once the pages are shown
        (editor.vb.rvFunc.withText(word)!!.parent as ViewGroup).findViewById<View>(R.id.clickArea).tap()
    }

    /**
     * Taps the [editor]'s filter of [type] in the filter list its "filter" tab opens (the list scrolled to it first).
     * No filter is shown as blackWhite: the list offers binarization, made the same way.
     */
    fun filter(editor: EditCardActivity, type: OcrFilterType) {
        if (!editor.vb.filterBarLayout.rvFilter.isShown) tab(editor, R.string.bottom_view_filtrate)
        val list = editor.vb.filterBarLayout.rvFilter
        idleUntil("the filter list") { list.isShown && list.childCount > 0 }
        list.scrollToPosition(editor.mFilterAdapter.getCheckedPosition(type))
        val name = editor.getString((getFilterList() + getFilterList(4000)).first { it.type == type }.des)
        idleUntil("the filter $name") { list.withText(name) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the app drops taps closer than 800 ms
        generateSequence(list.withText(name)) { it.parent as? View }.first { it.id == R.id.filterBtn }.tap()
    }

    /** A plain picture of [color] as a shot ([width] x [height]). */
    fun picture(color: Int, width: Int = 600, height: Int = 800): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
