/*
 * Each test signs in a fresh phone, turns a document into an ID photo by its parent id and sub
 * type, and opens the folder, which must list exactly that one photo. A tap on the photo starts
 * the editor with the document entry and the photo's document id. The add entry starts the camera
 * for a result, with a purpose value inside its JSON data extra. A long press chooses the photo,
 * and delete followed by the dialog's confirm removes it from both the list and the user's
 * documents.
 */
package com.lornera.app.views.idphoto

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.lornera.app.vip.VipManager
import java.time.Duration
import robolectric.idleUntil
import robolectric.tap

/**
 * The ID photo folder, as the documents tab opens it: it lists the user's ID photos, a photo opens in the ID photo
 * editor, "add" opens the camera in its ID photo mode, and a photo chosen by a long press is deleted once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoFolderTest {
    /**
     * A single backend is shared by the class through a static class rule.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The user's ID photo (its document id) and the folder, as the documents tab opens it, listing it. */
    private fun folderWithAPhoto(phone: String): Triple<Long, IdPhotoFolderActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        signedIn(backend.server, phone)
        // Only the document id is used; the other value documentWith returns is ignored.
        val (docId, _) = documentWith("PHOTO")
        runBlocking(Dispatchers.IO) {
            // The document is given parent id -5000 and the idPhotot sub type (spelled as the enum
            // spells it); with these values the folder lists it.
            val doc = DBDocRepo.getDocument(docId)!!.apply { parentId = -5000; subType = OcrSubType.idPhotot.name }
            assertTrue(DBDocRepo.save(doc))
        }
        val folder = Robolectric.buildActivity(IdPhotoFolderActivity::class.java, Intent(app, IdPhotoFolderActivity::class.java)).setup().get()
        val list = folder.findViewById<RecyclerView>(R.id.ry)
        // A count of one is not enough: the wait also needs a bound view holder at position 0 so
        // the tests can click its view.
        idleUntil("photo listed") { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list ignores taps in the first moments
        return Triple(docId, folder, list)
    }

    @Test fun anIdPhotoIsListedAndOpensInTheEditor() {
        val (docId, folder, list) = folderWithAPhoto("13800002600")
        // A plain start, so the intent is read at once without a wait.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.body).performClick()
        val toEditor = shadowOf(folder).nextStartedActivity
        assertEquals(EditIdPhotoActivity::class.java.name, toEditor.component?.className)
        val param = EditIdPhotoActivityResultContract.Companion.Param.fromIntent(toEditor)
        // The editor is told it came from a document, and which one.
        assertEquals(EditIdPhotoActivityResultContract.Companion.Entry.DOC_DETAIL, param.entry)
        assertEquals(docId, param.docId)

        // The add entry starts the camera for a result, so the for-result queue is peeked and then
        // taken, not the plain one.
        folder.findViewById<android.view.View>(R.id.vt_complete).performClick()
        idleUntil("camera") { shadowOf(folder).peekNextStartedActivityForResult() != null }
        val toCamera = shadowOf(folder).nextStartedActivityForResult.intent
        assertEquals(OcrCameraActivity::class.java.name, toCamera.component?.className)
        // The camera's mode is carried as JSON in the "data" extra; its purpose must be 19000.
        assertEquals(19000, Gson().fromJson(toCamera.getStringExtra("data"), OcrCameraDataImpl::class.java).purpose)
    }

    @Test fun aPhotoChosenByALongPressIsDeletedOnceConfirmed() {
        val (docId, folder, list) = folderWithAPhoto("13800002610")
        // performLongClick returns true only when the long press is handled, which is what puts
        // the folder into choosing.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.body).performLongClick())
        folder.findViewById<android.view.View>(R.id.btn_del).performClick()
        // The delete is confirmed in the dialog it opens; the list must become empty.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.sure).tap()
        idleUntil("removed") { list.adapter?.itemCount == 0 }
        // The document must be gone from the documents listed for the local user, not only from
        // the folder list.
        assertTrue(runBlocking(Dispatchers.IO) { DBDocRepo.listSharedDocs(VipManager.getLocalUserId()) }.none { it.id == docId })
    }
}
