/*
 * Drives the image share target end to end. The first test writes two JPEGs to the cache and
 * shares them with SEND_MULTIPLE. The resolved activity must be IntentActionPicActivity, which
 * finishes and starts EditCardActivity with entry IMPORT. Each editor page is set to the original
 * filter, then completion opens a document that must hold two pages. The second test shares a text
 * file named as a JPEG and expects the import failure dialog, with nothing started. Both tests
 * rely on the shared backend rule and on setup that runs before each of them.
 */
package com.lornera.app.views.intentaction

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.blankj.utilcode.util.Utils
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.widget.TextView
import com.lornera.app.R
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import robolectric.idleUntil

/** Pictures shared to the app from another app (the image share target) become one document of as many pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IntentActionPicActivityTest {
    /**
     * A class rule on a static property: one BackendRule serves every test of the class.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun appReady() {
        CaptureHost.prepare()
        Utils.init(app) // utilcode's activity list follows this test's app (the screen reads it)
        ShadowEnvironment.addExternalDir("sdcard")
        // Both the runtime storage permissions and the all-files app op are granted, so neither
        // check stops the import.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /**
     * Each picture is a 600 by 800 JPEG filled with one colour, a real image the import can
     * decode, unlike the text file of the second test.
     */
    private fun picture(name: String, color: Int) = Uri.fromFile(File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    })

    @Test fun twoSharedPicturesLandAsOneDocumentOfTwoPages() {
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(picture("a.jpg", Color.WHITE), picture("b.jpg", Color.YELLOW)))
        // The share intent is resolved through the manifest; single() fails if it matches no
        // activity or more than one.
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertEquals(IntentActionPicActivity::class.java.name, target.name)
        val activity = Robolectric.buildActivity(IntentActionPicActivity::class.java, share.setClassName(app, target.name)).setup().get()
        // The editor intent is read only after the share screen is finishing, that is, once it has
        // handed off.
        idleUntil("activity finished") { activity.isFinishing }
        val toEditor = shadowOf(activity).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)
        assertEquals("IMPORT", toEditor.getStringExtra("entry"))

        val editor = CaptureHost.editor(toEditor, 2)
        // A page count of 2 means one page per shared picture.
        assertEquals(2, editor.mPageCount)
        // the pages come AI-enhanced (by the backend), which only a VIP may save: this user keeps the original pictures
        repeat(2) { i ->
            editor.mViewPager.setCurrentItem(i, false)
            CaptureHost.filter(editor, OcrFilterType.origin)
            // The wait needs both the origin filter on page i and the end of processing before the
            // next page is touched.
            idleUntil("original picture") { editor.mPresenter.getFilterType(i) == OcrFilterType.origin && !editor.mIsInProcess }
        }
        editor.vb.btnComplete.performClick()
        idleUntil("editor finished") { editor.isFinishing }
        val toDocument = shadowOf(editor).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, toDocument.component?.className)
        // The document id comes from the docId extra; a missing extra gives -1, which would find
        // no pages.
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(toDocument.getLongExtra("docId", -1)) }.size)
    }

    @Test fun aSharedFileThatIsNoPictureIsRefusedAndNothingOpens() {
        val notes = Uri.fromFile(File(app.cacheDir, "notes.jpg").apply { writeText("plain text") })
        // setClassName targets the activity directly, skipping the manifest lookup the first test
        // checks.
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, notes).setClassName(app, IntentActionPicActivity::class.java.name)
        val activity = Robolectric.buildActivity(IntentActionPicActivity::class.java, share).setup().get()
        idleUntil("failure dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.detail)?.text == app.getString(R.string.intent_action_import_pic_fail) }
        assertEquals(app.getString(R.string.intent_action_import_pic_fail), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.detail).text)
        // No started intent means the refusal opened neither the editor nor any other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
