/*
 * Shoots a white and a blue page in document mode, turns the editor to the second one and asks for
 * an inserted page from the edit sheet. The camera that this starts is given a red shot, and its
 * result is handed back to the editor by hand. The inserted page must land second of three, both
 * in the page indicator and in the stored temporary document. After saving, the pages' middle
 * colours must read white, red, blue.
 */
package com.lornera.app.views.edit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.sheets
import com.lornera.app.views.document.DocumentHost.tap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** The page editor's "insert page": a page shot from the editor goes before the page shown, and is saved there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsertPageTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    /** The camera [intent] opens, given one shot of each colour, then "next". */
    private fun shoot(intent: Intent, vararg colors: Int): OcrCameraActivity {
        // The pictures are spread into the varargs, one per colour in the order given.
        val camera = CaptureHost.shoot(Robolectric.buildActivity(OcrCameraActivity::class.java, intent).setup().get(),
            *colors.map { CaptureHost.picture(it) }.toTypedArray())
        click(camera.vb.layoutToNext)
        return camera
    }

    /** The colour in the middle of the picture at [path], by name. */
    private fun colorOf(path: String?) = BitmapFactory.decodeFile(path).let { it.getPixel(it.width / 2, it.height / 2) }.let {
        // White is tested first because it also passes the red test: a pixel of 255, 255, 255
        // reads white, 255, 0, 0 reads red and 0, 0, 255 reads blue.
        when { Color.red(it) > 200 && Color.blue(it) > 200 -> "white"; Color.red(it) > 200 -> "red"; Color.blue(it) > 200 -> "blue"; else -> "other" }
    }

    @Test fun aPageInsertedBeforeTheSecondIsSavedBetweenTheShots() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val first = shoot(Intent(app, OcrCameraActivity::class.java).putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(1000))), Color.WHITE, Color.BLUE)
        val editor = CaptureHost.editor(shadowOf(first).nextStartedActivity, 2)
        editor.mViewPager.setCurrentItem(1, false)
        idleUntil("second page") { editor.vb.indexWrapper.pageCount.text == "2/2" && !editor.mIsInProcess }

        click(editor.vb.btnEdit)
        tap(app.getString(R.string.image_process_insert_page), sheets(editor))
        var toCamera: Intent? = null
        idleUntil("camera") {
            // Drains the editor's requests on each poll and keeps the first one aimed at the
            // camera.
            toCamera = generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == OcrCameraActivity::class.java.name }
            toCamera != null
        }
        val again = shoot(toCamera!!, Color.RED)
        idleUntil("camera's result") { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        // Robolectric does not route a finished activity's result back by itself, so the camera's
        // result intent is delivered to the editor here, against the intent it was started with.
        shadowOf(editor).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(again).resultIntent)
        // The count reads 2 of 3 because the red page now sits where the blue one was, and the
        // blue one moves to third.
        idleUntil("inserted") { editor.vb.indexWrapper.pageCount.text == "2/3" && !editor.mIsInProcess }
        val temporary = TemporarilyService.getTemporaryDocument()!!.ocrDocument.id
        assertEquals("the stored document counts the inserted page", 3, runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(temporary)!!.pageCount })
        click(editor.vb.btnComplete)
        idleUntil("saved") { editor.isFinishing }

        // Other intents may be started before the document screen, so the first one that carries
        // docId is used.
        val docId = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
        assertEquals(listOf("white", "red", "blue"), pages(docId).map { colorOf(it.thumbPath) })
    }
}
