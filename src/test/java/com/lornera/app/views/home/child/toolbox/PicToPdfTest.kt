/*
 * Opens the tool tab, taps the picture-to-PDF tile and checks that the gallery is started. It then
 * hands back, as the gallery's result, two one-colour pictures with the auto-crop option. Each
 * screen is reached through the intent the previous one started: the gallery result leads to the
 * page editor, where the first page is set back to the original filter and completed, and that
 * leads to the document screen. The final checks read the database for a two-page document with
 * the picture-to-PDF sub type and the image-to-PDF process type.
 */
package com.lornera.app.views.home.child.toolbox

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract.Companion.Param
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.app.views.pdf.PdfTools
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.ui.MatisseActivity
import com.lornera.matisse.ui.TaskOverSaveDataTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The tool tab's "picture to PDF": pictures picked in the gallery go through the page editor into a PDF document, which the document screen opens as one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicToPdfTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule() // the first page's AI enhance goes to the server
    }

    /**
     * The tile is found by its string resource.
     */
    @Test fun picturesPickedForPictureToPdfAreSavedAsAPdfDocument() {
        ExportJobs.startApp()
        val home = PdfTools.toolTab()
        PdfTools.tapTile(home, R.string.home_features24)
        var toPicker: Intent? = null
        // nextStartedActivity consumes the intent, so the lambda stores it in toPicker, where it
        // is kept once the wait ends.
        idleUntil("the gallery opens") { toPicker = shadowOf(home).nextStartedActivity; toPicker != null }
        assertEquals(MatisseActivity::class.java.name, toPicker!!.component?.className)

        // What the picker hands back (MatisseActivity.taskOver): the picked paths and the crop option.
        val picked = MatisseResult(arrayListOf(picture("a.jpg", Color.RED), picture("b.jpg", Color.BLUE)),
            ImageCropType.getValue(ImageCropType.CROP_AUTO))
        // Delivers RESULT_OK, with the intent that TaskOverSaveDataTask builds from the picked
        // result, to the tool tab's activity as the answer to the picker request.
        shadowOf(home).receiveResult(toPicker, Activity.RESULT_OK, TaskOverSaveDataTask(picked, Intent())())
        var toEditor: Intent? = null
        idleUntil("the editor opens") { toEditor = shadowOf(home).nextStartedActivity; toEditor != null }
        assertEquals(EditCardActivity::class.java.name, toEditor!!.component?.className)

        // Builds the editor from the intent it was started with.
        val editor = CaptureHost.editor(toEditor!!, 2)
        // the first page comes AI-enhanced (by the backend), which only a VIP may save: this user keeps the original picture
        CaptureHost.filter(editor, OcrFilterType.origin)
        // The filter is read at index 0 (the first page), and editing must also be over before
        // Complete is pressed.
        idleUntil("the original picture") { editor.mPresenter.getFilterType(0) == OcrFilterType.origin && !editor.mIsInProcess }
        editor.findViewById<View>(R.id.btnComplete).performClick()
        idleUntil("saved", 60) { editor.isFinishing }

        // The editor finishing is what the wait above looked for; the next intent it started must
        // be the document screen.
        val toDoc = shadowOf(editor).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, toDoc.component?.className)
        assertEquals("picToPdf", Param.fromIntent(toDoc).entry)
        // The document id comes from the intent's parameters; the !! fails the test if no such
        // document was saved.
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(Param.fromIntent(toDoc).docId) }!!
        assertEquals(OcrSubType.picToPdf.name, doc.subType)
        assertEquals(OcrProcessType.ImageToPDF.value, doc.processType)
        // One page for each picked picture.
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
    }
}
