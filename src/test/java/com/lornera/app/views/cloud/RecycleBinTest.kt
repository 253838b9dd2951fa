/*
 * One Robolectric test of the recycle bin reached from the mine tab. It signs in and creates a
 * document under the signed-in user's root directory. It saves the document and deletes it through
 * DBDocService so it lands in the bin. It then opens the bin, selects all and recovers. Finally it
 * checks that the stored document is no longer recycled and that the bin shows its empty layout.
 */
package com.lornera.app.views.cloud

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.MyDelegate
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ocr.state.isDocumentRecycled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.withText

/**
 * The recycle bin as the "mine" tab opens it, for a signed-in user (so the cloud's recycle bin at
 * the backend's replacement is asked too): a document the user deleted is listed, is selected and
 * recovered, and stands in the documents again.
 */
@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aDeletedDocumentIsListedAndRecovered() {
        syncWorkAndDatabase()
        // App-scope view models from earlier tests are dropped, so this test's screens start from
        // new ones.
        AppScopeViewModelProvider.viewModelStore.clear()
        val phone = "13800003456"
        val doc = runBlocking(Dispatchers.IO) {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
            // localUserId is used for both the root directory and the document's userId, so the
            // document belongs to the signed-in user.
            val userId = LoginRepo.getLoginResult()!!.localUserId
            val d = OcrUtils.createDocument("Invoice", OcrDocType.rec, OcrSubType.unknown, DBDirRepo.findOrCreateRootDir(userId).id, 0)
            d.userId = userId
            // && short-circuits: delete runs only when save returned true, and both must succeed.
            assertTrue(DBDocRepo.save(d) && DBDocService.delete(d))
            d
        }

        val (host, mine) = onHost(MyDelegate())
        // Its entry and the recover button take a click only once the clock is past their guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        mine.requireView().findViewById<View>(R.id.recyclerBin).performClick()
        idleUntil("recycle bin") { shadowOf(host).peekNextStartedActivity() != null }
        val bin = Robolectric.buildActivity(CloudRecyclerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = bin.findViewById<RecyclerView>(R.id.recyclerView)
        // Listed once any row in the list shows the text "Invoice".
        idleUntil("listed") { list.withText("Invoice") != null }
        bin.findViewById<View>(R.id.txt_null_extension).performClick() // select all
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bin.findViewById<View>(R.id.btnRecover).performClick()
        // Compared with false, so a missing document, which gives null, keeps waiting instead of
        // passing.
        idleUntil("recovered") { runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(doc.id) }?.isDocumentRecycled() == false }
        idleUntil("bin empty") { bin.findViewById<View>(R.id.layoutEmpty).visibility == View.VISIBLE }
        // !! fails the test if recovery removed the row rather than restoring it.
        assertFalse(runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(doc.id) }!!.isDocumentRecycled())
    }
}
