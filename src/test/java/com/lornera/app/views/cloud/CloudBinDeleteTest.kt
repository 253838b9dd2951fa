/*
 * One Robolectric test of the cloud-only path of the recycle bin. A document is created locally
 * and uploaded by the real sync against the rule's server. The local tables are then cleared and
 * the server copy is deleted through DocumentApi. That way the bin can only list what the cloud
 * reports. The test walks from the mine tab to the bin, selects all, confirms the delete, and
 * checks that the server's recycled list is empty.
 */
package com.lornera.app.views.cloud

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.signIn
import cloud.sync.DocumentApi
import com.lornera.app.R
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.MyDelegate
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.tap
import java.time.Duration

/** Delete for good from the "mine" tab's recycle bin: a document only the cloud's bin holds goes from the cloud. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudBinDeleteTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Runs a suspend block on the IO dispatcher and blocks the test thread until it returns its
     * value.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test fun aDocumentInTheCloudsBinIsDeletedForGood() {
        syncWorkAndDatabase()
        val sync = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java) // home holds it before any sign-in
        // The root directory for user 0 is used, since no one is signed in yet.
        val doc = OcrUtils.createDocument("Ticket", OcrDocType.rec, OcrSubType.unknown, io { DBDirRepo.findOrCreateRootDir(0L) }.id, 0)
        io { DBDocRepo.save(doc) }
        backend.server.state().setSyncOption("13800001515", SyncOption.NET.value) // the account syncs over any network
        io {
            backend.server.signIn("13800001515")
            // The login result that signIn stored is read back and bound through LoginService;
            // getLoginResult must not be null here.
            LoginService.bindLoginResult(LoginRepo.getLoginResult()!!)
        }
        val db = ScannerDatabaseHolder.getInstance()
        // Counts as uploaded once the sync view model reports no progress and a sync record for
        // the document's id exists.
        idleUntil("uploaded", 90) { sync.uiStateFlow.value.progress == null && io { db.syncInfoDao().findByItemId(doc.id) } != null }
        // The server id is the only handle left once the local tables are cleared below.
        val serverId = io { db.syncInfoDao().findByItemId(doc.id) }!!.serverId
        // recycled from another device: this one no longer holds it
        io { db.clearAllTables() }
        val docs = DocumentApi.createService()
        io { docs.deleteDocument(DeleteRequest.create(listOf(serverId))) }

        val (host, mine) = onHost(MyDelegate())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the clicks' guard
        mine.requireView().findViewById<View>(R.id.recyclerBin).performClick()
        idleUntil("recycle bin") { shadowOf(host).peekNextStartedActivity() != null }
        val bin = Robolectric.buildActivity(CloudRecyclerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Exactly one entry: the document the server holds in its bin.
        idleUntil("listed") { bin.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 }
        bin.findViewById<View>(R.id.txt_null_extension).performClick() // select all
        // Another second passes so the delete button's click guard lets the click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bin.findViewById<View>(R.id.btnDelete).performClick()
        idleUntil("asked to confirm") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).tap()
        idleUntil("bin empty") { bin.findViewById<View>(R.id.layoutEmpty).visibility == View.VISIBLE }
        // getOrNull gives null on a failed request, and null is not the empty list, so a failure
        // also fails the test.
        assertEquals(emptyList<Any>(), io { docs.listRecycledDocuments() }.getOrNull())
    }
}
