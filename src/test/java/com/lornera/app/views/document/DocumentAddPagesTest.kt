package com.lornera.app.views.document

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import backend.BackendRule
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.document
import com.lornera.app.views.document.DocumentHost.open
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.lib_database.type.OcrFilterType
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Pages added to a document from its screen: shot with the camera, one put in the place of another in the editor, saved after the document's own. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentAddPagesTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun appReady() = CaptureHost.prepare()

    /** The camera screen [intent] opens, given one shot of [color] where its capture result enters, then "next". */
    private fun shoot(intent: Intent, color: Int): OcrCameraActivity {
        assertEquals(OcrCameraActivity::class.java.name, intent.component?.className)
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, intent).setup().get()
        CaptureHost.shoot(camera, CaptureHost.picture(color))
        click(camera.vb.layoutToNext)
        idleUntil("camera finished") { camera.isFinishing }
        return camera
    }

    @Test fun aShotPagePutInThePlaceOfANewOneIsSavedAfterTheDocumentsPages() {
        val (doc, ids) = document(1)
        val (activity, delegate) = open(doc)
        click(delegate.binding.btnAdd)
        idleUntil("next screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shoot(shadowOf(activity).nextStartedActivityForResult.intent, Color.BLUE)

        val toEditor = shadowOf(camera).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        assertEquals("CAMERA_APPEND", toEditor.getStringExtra("entry"))
        val editor = CaptureHost.editor(toEditor, 1)

        editor.vb.rvFunc.scrollToPosition(editor.vb.rvFunc.adapter!!.itemCount - 1) // the tool bar's last tool
        tap(app.getString(R.string.image_process_replace_page)) { listOf(editor.vb.rvFunc) }
        var toCamera: Intent? = null
        idleUntil("next screen") {
            toCamera = generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == OcrCameraActivity::class.java.name }
            toCamera != null
        }
        val again = shoot(toCamera!!, Color.RED)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        val before = editor.mPresenter.getFinalImage(0)
        shadowOf(editor).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(again).resultIntent)
        // the new picture is made before the screen takes it in (its loading closes) and goes on to process the page
        idleUntil("new picture") { editor.mPresenter.getFinalImage(0) != before && !editor.isLoading && !editor.mIsInProcess }

        // the page comes AI-enhanced (by the backend), which only a VIP may save: this user keeps the original picture
        CaptureHost.filter(editor, OcrFilterType.origin)
        idleUntil("original picture") { editor.mPresenter.getFilterType(0) == OcrFilterType.origin && !editor.mIsInProcess }
        assertFalse("the replacement's loading closed", editor.isLoading)
        click(editor.vb.btnComplete)
        idleUntil("editor finished") { editor.isFinishing }

        val saved = pages(doc.id)
        assertEquals(2, saved.size)
        assertEquals(ids[0], saved[0].id)
        val added = BitmapFactory.decodeFile(saved[1].thumbPath)
        val px = added.getPixel(added.width / 2, added.height / 2)
        assertTrue("the replacing shot, not the first", Color.red(px) > 200 && Color.blue(px) < 50)
    }
}
