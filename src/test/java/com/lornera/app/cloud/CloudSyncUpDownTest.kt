package com.lornera.app.cloud

import android.graphics.Bitmap
import android.graphics.Color
import backend.BackendRule
import backend.signIn
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase

/**
 * Cloud sync against the backend's replacement: a document made before signing in is the user's
 * once the sign-in binds the data; the sync that the sign-in starts (AppEventHandler ->
 * SyncFlowRepo.syncAll -> GlobalSyncViewModel) leaves it here while the user's sync option is off,
 * and with the option on puts it and its page picture in the cloud; on a
 * device whose local data is cleared, the next sync brings the document back, and opening it its
 * page picture.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSyncUpDownTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val db get() = ScannerDatabaseHolder.getInstance()

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test fun aDocumentGoesUpAfterSignInAndComesBackDownAfterLocalDataIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        syncWorkAndDatabase(90)
        val sync = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java)
        val idle = { sync.uiStateFlow.value.progress == null }

        val picture = File(app.filesDir, "page.jpg").absolutePath
        ImageUtils.save(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) },
            picture, Bitmap.CompressFormat.JPEG)
        val doc = runBlocking(Dispatchers.IO) {
            val root = DBDirRepo.findOrCreateRootDir(0L)
            val d = OcrUtils.createDocument("Receipt", OcrDocType.rec, OcrSubType.unknown, root.id, 0)
            val (pages, details) = OcrUtils.saveAllPage(d.id, listOf(OcrSubType.unknown),
                listOf(CropBean(picture, null, null, CropButtonState.values()[0], 0, picture)))
            d.pageCount = pages.size
            assertTrue(DBDocRepo.save(d) && pages.all { DBPageRepo.savePage(it) } && DBDetailRepo.saveDetails(details))
            d
        }

        val phone = "13800009012"
        // With the sync option off (a new account's), the sign-in's sync leaves the document here.
        runBlocking(Dispatchers.IO) {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
            LoginService.bindLoginResult(LoginRepo.getLoginResult()!!)
        }
        idleUntil("the sync option read") { UserSettingRepo.cached.isSuccess }
        val settled = System.currentTimeMillis() + 2_000
        idleUntil("2 s passed") { System.currentTimeMillis() > settled || !idle() }
        assertTrue("no sync ran", idle())
        assertNull(io { db.syncInfoDao().findByItemId(doc.id) })

        // With "WiFi和移动数据" chosen (as the cloud page saves it), the next sign-in's sync puts it in the cloud.
        runBlocking(Dispatchers.IO) {
            assertTrue(UserSettingRepo.saveSyncOption(SyncOption.NET.value).isSuccess)
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
        }
        idleUntil("uploaded", 90) { idle() && io { db.syncInfoDao().findByItemId(doc.id) } != null }
        val page = io { DBPageRepo.getPagesByDocId(doc.id) }.single()
        val stored = backend.server.state().`object`(page.originNetImage!!.url!!.removePrefix(backend.server.baseUrl() + "/"))
        assertArrayEquals(File(picture).readBytes(), stored)

        // A cleared device: no local records and no sync marks; the next sync fetches everything.
        io { db.clearAllTables() }
        SyncFlowRepo.saveSyncId(0)
        SyncFlowRepo.saveDirSyncTimestamp(0)
        SyncFlowRepo.syncAll()
        val receipts = { io { DBDocRepo.listChildren(LoginRepo.getLoginResult()!!.localUserId) }.filter { it.name == "Receipt" } }
        idleUntil("downloaded", 90) { idle() && receipts().isNotEmpty() }
        val back = receipts().single()
        // Its page pictures come when the document is opened.
        val opening = CoroutineScope(Dispatchers.IO).async { DocIntegralityService.downloadDoc(back.id) }
        idleUntil("pictures", 90) { opening.isCompleted }
        assertTrue(io { DocIntegralityService.isDocDownloaded(back.id) })
        val backPage = io { DBPageRepo.getPagesByDocId(back.id) }.single()
        assertArrayEquals(File(picture).readBytes(), File(backPage.imagePath).readBytes())
    }
}
