package com.lornera.app.cloud

import backend.BackendRule
import backend.signIn
import cloud.sync.DocumentApi
import cloud.sync.SessionApi
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.document.DocumentHost
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ocr.state.isDocumentRecycled
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase

/** A document that both this device and the cloud hold: at the next sync the side changed last wins. */
@RunWith(RobolectricTestRunner::class)
class SyncConflictTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val docs = DocumentApi.createService()

    /** A document made before signing in (of [pages] picture pages), put in the cloud by the sign-in's sync: it and its id there. */
    private fun synced(pages: Int = 0): Pair<OcrDocument, String> {
        syncWorkAndDatabase()
        val sync = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java) // there to take the sign-in's sync
        val doc = if (pages > 0) DocumentHost.document(pages, "Memo").first
            else OcrUtils.createDocument("Memo", OcrDocType.rec, OcrSubType.unknown, io { DBDirRepo.findOrCreateRootDir(0L) }.id, 0)
        backend.server.state().setSyncOption("13800001616", SyncOption.NET.value) // the account syncs over any network
        io {
            DBDocRepo.save(doc)
            backend.server.signIn("13800001616")
            LoginService.bindLoginResult(LoginRepo.getLoginResult()!!)
        }
        val info = { io { ScannerDatabaseHolder.getInstance().syncInfoDao().findByItemId(doc.id) } }
        idleUntil("uploaded", 90) { sync.uiStateFlow.value.progress == null && info()?.isSynchronized == true }
        return doc to info()!!.serverId
    }

    @Test fun aNameChangedHereAfterTheSyncGoesUp() {
        val (doc, serverId) = synced()
        io { DBDocRepo.save(DBDocRepo.getDocument(doc.id)!!.also { it.name = "Memo 2" }) }
        SyncFlowRepo.syncAll()
        idleUntil("renamed in the cloud", 60) { io { docs.getDocument(serverId) }.getOrNull()?.name == "Memo 2" }
    }

    @Test fun aDocumentRecycledInTheCloudAfterTheSyncLeavesThisDevice() {
        val (doc, serverId) = synced()
        io { docs.deleteDocument(DeleteRequest.create(listOf(serverId))) }
        SyncFlowRepo.syncAll()
        idleUntil("gone here", 60) { io { DBDocRepo.getDocument(doc.id) } == null }
    }

    @Test fun aDocumentChangedInTheCloudAfterItWasRecycledHereComesBackWithTheCloudChange() {
        val (doc, serverId) = synced(pages = 1) // a page, whose picture the cloud copy shows as its cover
        io { DBDocService.delete(DBDocRepo.getDocument(doc.id)!!) } // to the bin here
        io { // then renamed in the cloud, as another device does: the cloud copy is the newer one
            val session = SessionApi.createService().startSession().getOrNull()!!.sessionId
            docs.updateDocument(UploadRequest.Doc(session, listOf(docs.getDocument(serverId).getOrNull()!!.copy(name = "Memo 2"))))
        }
        SyncFlowRepo.syncAll()
        val here = { io { ScannerDatabaseHolder.getInstance().syncInfoDao().findByServerIds(listOf(serverId)).mapNotNull { DBDocRepo.getDocument(it.itemId) } } }
        idleUntil("the cloud copy back here", 60) { here().any { it.name == "Memo 2" && !it.isDocumentRecycled() } }
    }
}
