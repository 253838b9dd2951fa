/*
 * Shared setup for the watermark tests. makeVip changes the role of an already signed-in phone on
 * the backend and refreshes the local user. document writes one white JPEG and the matching
 * document and page rows under the user's root folder. chooseFirst opens the document chooser for
 * a toolbox entry and taps its first row. Callers sign in before document, which reads the current
 * user's local id, and create the document before chooseFirst, which waits for a first row.
 */
package com.lornera.app.views.watermaking

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.document.DocumentChooseActivity
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import robolectric.idleUntil

/** What the watermark job tests share: a signed-in user (VIP by the test's own call), a document of one page, and its choice from the document list. */
internal object WaterMarks {
    /**
     * Sets the role on the backend's state, then forces a user info refresh so the app's own copy
     * reflects it; a failed refresh fails the test.
     */
    fun makeVip(backend: BackendRule, phone: String) = runBlocking(Dispatchers.IO) {
        backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
        assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
    }

    /** A document of one white page, in the signed-in user's root folder. */
    fun document(name: String): OcrDocument {
        val app = RuntimeEnvironment.getApplication()
        // The repositories are used only once the app status flow holds a value, which the label
        // ties to the database being ready.
        idleUntil("database") { AppStatus.stateFlow.value != null }
        // The !! makes a missing sign-in fail here, before anything is written.
        val user = UserRepo.userInfo!!.localId
        // Every call writes the same file name, so documents made in one test share, and
        // overwrite, one picture file.
        val picture = File(app.filesDir, "page.jpg")
        // A 300 by 420 bitmap filled white, compressed to JPEG at quality 90 straight into the
        // file.
        picture.outputStream().use { Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val now = TimeUtils.now()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode(), parentId = 0, name = name, createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = user).apply { docType = "rec"; subType = "unknown"; pageCount = 1 }
        runBlocking(Dispatchers.IO) {
            // parentId starts at 0 in the constructor and is replaced with the root folder's id
            // before the save, inside the IO block.
            doc.parentId = DBDirRepo.findOrCreateRootDir(user).id
            assertTrue(DBDocRepo.save(doc))
            // The page is index 0 and uses the one file for both image and thumbnail, matching
            // pageCount = 1 on the document.
            assertTrue(DBPageRepo.savePage(OcrPage(id = UuidUtils.getUuidHashCode(), docId = doc.id, index = 0, createTime = now,
                lastModifiedTime = now, imagePath = picture.path, thumbPath = picture.path)))
        }
        return doc
    }

    /** The document list as the toolbox's [entry] opens it, its first document tapped. */
    fun chooseFirst(entry: DocumentChooseActivity.Entry): DocumentChooseActivity {
        val choose = Robolectric.buildActivity(DocumentChooseActivity::class.java, DocumentChooseActivityResultContract()
            .createIntent(RuntimeEnvironment.getApplication(), DocumentChooseActivityResultContract.Companion.Param(source = entry.name)))
            .setup().get()
        val list = choose.findViewById<RecyclerView>(R.id.ry)
        // Rows bind after setup returns, so the tap waits until position 0 has a view holder; the
        // tap goes to the row's body view.
        idleUntil("documents listed") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.body).performClick()
        // Returned so callers can read what the chooser started from its shadow.
        return choose
    }
}
