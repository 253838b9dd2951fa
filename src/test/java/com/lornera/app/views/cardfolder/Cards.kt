package com.lornera.app.views.cardfolder

import com.lornera.app.views.pdf.ExportJobs
import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.cardfolder.contract.CardDetailActivityResultContract
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.edit.EditCardActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import robolectric.idleUntil

/** Test host of the card jobs: a card as the camera's card mode and the page editor keep it, and its card screen. */
internal object Cards {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** An ID card's two sides shot in card mode (4000), saved by the page editor: the card document's id. */
    fun shot(): Long = save(editor())

    /** An ID card's two sides shot in card mode (4000) on [camera]: the page editor the camera opens, both sides on its one page. */
    fun editor(camera: OcrCameraActivity = CaptureHost.camera(4000)): EditCardActivity {
        // front and back: the card mode goes on by itself after the second
        CaptureHost.shoot(camera, CaptureHost.picture(Color.LTGRAY, 800, 500), CaptureHost.picture(Color.GRAY, 800, 500))
        var toEditor: Intent? = null
        idleUntil("editor started") {
            toEditor = generateSequence { shadowOf(camera).nextStartedActivity }.firstOrNull { it.component?.className == EditCardActivity::class.java.name }
            toEditor != null
        }
        val editor = Robolectric.buildActivity(EditCardActivity::class.java, toEditor).setup().get()
        idleUntil("editor") { editor.vb.viewPager.adapter?.itemCount == 1 && !editor.mIsInProcess }
        return editor
    }

    /** The page [editor]'s "complete", saving the card: the card document's id. */
    fun save(editor: EditCardActivity): Long {
        complete(editor)
        return generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1)
    }

    /** The page [editor]'s "complete": the card is saved and the editor closes. */
    fun complete(editor: EditCardActivity) {
        click(editor.vb.btnComplete)
        // where the card enhancement's engine refuses its licence, the editor offers to save without it
        val asked = { !editor.mProcessing && ShadowDialog.getLatestDialog() is CommonPromptDialog && ShadowDialog.getLatestDialog().isShowing }
        idleUntil("saved or asked") { editor.isFinishing || asked() }
        if (asked()) ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        idleUntil("saved") { editor.isFinishing }
    }

    /** The phone's album, writable, as the first pictures saved to it: their streams by id. */
    fun album(): Map<Long, ByteArrayOutputStream> {
        ExportJobs.sharedStorage()
        return (0L..4L).associateWith { ByteArrayOutputStream() }.onEach { (id, out) ->
            shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), out)
        }
    }

    /** The card screen as the card folder opens it, its pages' pictures ready. */
    fun detail(docId: Long): CardDetailActivity {
        val detail = Robolectric.buildActivity(CardDetailActivity::class.java,
            CardDetailActivityResultContract().createIntent(app, CardDetailActivityResultContract.Companion.Param(docId))).setup().get()
        idleUntil("card loaded") { detail.mOcrDocument != null && detail.mPicPaths.isNotEmpty() && detail.mPicPaths.all { ImageUtils.isImage(it.ocrPage.finalImage?.path) } }
        return detail
    }
}
