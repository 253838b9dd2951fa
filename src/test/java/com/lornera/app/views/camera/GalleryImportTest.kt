/*
 * Feeds the camera's gallery picker from a ContentProvider registered under MediaStore.AUTHORITY
 * that lists two JPEGs written to the cache directory. The camera (mode 1000) starts
 * MatisseActivity for a result. The test builds that picker from the started intent, selects all,
 * commits, and hands the picker's result back to the camera with receiveResult. Once the camera's
 * view model holds two detections, "next" opens the editor with two pages. The file list lives in
 * a top-level variable because Robolectric creates the provider itself; @Before fills the list
 * before the provider is registered.
 */
package com.lornera.app.views.camera

import com.lornera.app.views.camera.CaptureHost
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.matisse.internal.ui.MediaSelectionFragment
import com.lornera.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import robolectric.idleUntil

/** Pictures chosen in the camera screen's gallery (the picker reads the phone's media store) become the camera's pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryImportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The phone's media store as the picker queries it: the pictures on the phone, whatever the selection. */
    class PhoneMediaStore : ContentProvider() {
        /**
         * Returning true reports the provider as ready.
         */
        override fun onCreate() = true
        /**
         * uri, selection, args and order are all ignored; every query returns a row for each file
         * in pictures.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                pictures.forEachIndexed { i, f ->
                    addRow(projection!!.map { col ->
                        when (col) {
                            // Ids start at 1: the first file gets 1, the second 2.
                            MediaStore.Images.Media._ID -> i + 1L
                            MediaStore.Images.Media.MIME_TYPE -> "image/jpeg"
                            MediaStore.Images.Media.DATA -> f.path
                            // Any requested column not matched above gets the string "Camera".
                            MediaStore.Images.Media.SIZE -> f.length()
                            else -> "Camera"
                        }
                    })
                }
            }
        /**
         * No type is given, no rows are written and no writes count; only queries are served.
         */
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Application context, used for the camera intent, the permission and the cache directory.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() {
        CaptureHost.prepare()
        // Granted before the camera opens, so tapping the gallery gets to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Two 600×800 JPEGs at quality 90, white and cyan, saved as IMG_0.jpg and IMG_1.jpg and
        // replaced before each test.
        pictures = listOf(Color.WHITE, Color.CYAN).mapIndexed { i, c ->
            File(app.cacheDir, "IMG_$i.jpg").apply { outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @Test fun twoPicturesChosenInTheGalleryBecomeTwoPagesInTheEditor() {
        // The camera reads its mode from the "data" extra as JSON; defaultMode(1000) is document
        // scan.
        val intent = Intent(app, OcrCameraActivity::class.java).putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(1000)))
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, intent).setup().get()
        camera.vb.layoutBottom.imageOpenGalleryLeft.performClick()
        // peek does not consume the intent, so the next line still receives it.
        idleUntil("picker") { shadowOf(camera).peekNextStartedActivityForResult() != null }
        val toPicker = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(MatisseActivity::class.java.name, toPicker.component?.className)

        val picker = Robolectric.buildActivity(MatisseActivity::class.java, toPicker).setup().get()
        // Waits until the picker's selection fragment has listed both files from the provider.
        idleUntil("listed") { picker.supportFragmentManager.fragments.filterIsInstance<MediaSelectionFragment>().firstOrNull()?.adapter?.itemCount == 2 }
        picker.vb.btnSelect.performClick() // select all
        picker.vb.commit.performClick()
        idleUntil("picked") { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Passing the same intent lets the camera match the result to its request; the result
        // intent carries the chosen files.
        shadowOf(camera).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idleUntil("pages") { camera.mViewModel.imgBoxDetectionsObservable.size == 2 }
        camera.vb.layoutToNext.performClick()
        val toEditor = shadowOf(camera).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        val editor = CaptureHost.editor(toEditor, 2)
        assertEquals(2, editor.mPageCount)
    }
}

/**
 * Top-level, so PhoneMediaStore can read it from the instance Robolectric creates.
 */
private var pictures: List<File> = emptyList()
