package com.lornera.app.views.filemanager

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import di.Injection
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDirService
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.dialog.DecodePassWordDialog
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.document.contract.DocFolderActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.common.utils.UuidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import pdf.PdfService
import robolectric.idleUntil
import java.io.File

/** A PDF locked with a password, picked on a folder's file screen: the screen asks for the password and the PDF lands as a document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EncryptedPdfImportTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test fun aLockedPdfPickedWithItsPasswordLandsAsADocumentOfItsPages() {
        CaptureHost.prepare()
        val plain = File(app.cacheDir, "plain.pdf").also { f -> PDDocument().use { d -> repeat(2) { d.addPage(PDPage()) }; d.save(f) } }
        val locked = File(app.cacheDir, "contract.pdf")
        Injection.koin.get<PdfService>().encryptPdf(locked.path, plain.path, "pw1234").getOrThrow()
        val folderId = UuidUtils.getUuidHashCode()
        runBlocking(Dispatchers.IO) { DBDirService.createDirectory("Contracts", DBDirRepo.findOrCreateRootDir(0L).id, 0L, folderId) }
        val folder = Robolectric.buildActivity(DocFolderActivity::class.java,
            DocFolderActivityResultContract().createIntent(app, DocFolderActivityResultContract.Param(folderId))).setup().get()

        folder.findViewById<View>(R.id.lyPdf).performClick()
        val toFiles = shadowOf(folder).nextStartedActivity
        ShadowEnvironment.addExternalDir("sdcard") // all-files access granted
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val files = Robolectric.buildActivity(FileImportActivity::class.java, toFiles).setup().get()
        val buttons = files.findViewById<RecyclerView>(R.id.file_list)
        idleUntil("file manager button") { buttons.childCount > 0 }
        buttons.getChildAt(0).findViewById<View>(R.id.ly).performClick()
        idleUntil("system picker") { shadowOf(files).peekNextStartedActivity() != null }
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(locked)))

        val dialog = ShadowDialog.getLatestDialog() as DecodePassWordDialog // asked before anything is read
        dialog.findViewById<EditText>(R.id.et_pwd).setText("pw1234")
        dialog.findViewById<View>(R.id.sure).performClick()
        idleUntil("file screen answered") { files.isFinishing }

        shadowOf(folder).receiveResult(toFiles, Activity.RESULT_OK, shadowOf(files).resultIntent)
        idleUntil("imported document opened", 60) { shadowOf(folder).peekNextStartedActivity() != null }
        val docId = DocumentDetailActivityResultContract.Companion.Param.fromIntent(shadowOf(folder).nextStartedActivity).docId
        assertEquals(folderId, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(docId) }!!.parentId)
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId) }.size)
    }
}
