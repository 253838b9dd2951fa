/*
 * Holds the state one import flow needs across calls, and the calls must run in order. lockedPdf
 * runs first, preparing capture and writing the encrypted file. fileScreen then creates the
 * folder, opens it and starts the file screen from it, keeping folder and toFiles. unlockAndImport
 * uses both to hand the file screen's result back to the folder. The page count it returns comes
 * from the page repository, after the new document's parent is checked to be the folder.
 */
package com.lornera.app.views.filemanager

import com.lornera.app.views.pdf.PdfTools
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdf.PdfService
import robolectric.idleUntil
import robolectric.tap
import java.io.File

/** Test host for the import of a locked PDF: the PDF, a folder's file screen, the password typed and the document made. */
internal class LockedPdfImport {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A fresh id is made for each host; it serves as the new folder's id and later as the expected
     * parent of the imported document.
     */
    val folderId = UuidUtils.getUuidHashCode()
    /**
     * This field and toFiles are set by fileScreen; lateinit makes unlockAndImport throw if it
     * runs first.
     */
    lateinit var folder: DocFolderActivity
    lateinit var toFiles: Intent

    fun lockedPdf(): File {
        CaptureHost.prepare()
        // A plain two-page PDF is written first, and its path is what encryptPdf is given next to
        // the locked file's path.
        val plain = File(app.cacheDir, "plain.pdf").also { f -> PDDocument().use { d -> repeat(2) { d.addPage(PDPage()) }; d.save(f) } }
        // getOrThrow fails the test if encryption returns an error result; the password here is
        // the one unlockAndImport types.
        return File(app.cacheDir, "contract.pdf").also { Injection.koin.get<PdfService>().encryptPdf(it.path, plain.path, "pw1234").getOrThrow() }
    }

    /** A folder's "PDF" import: its file screen, with all-files access granted. */
    fun fileScreen(): FileImportActivity {
        // Creates the Contracts folder under root dir 0 with the host's id, so the folder screen
        // below can open it.
        runBlocking(Dispatchers.IO) { DBDirService.createDirectory("Contracts", DBDirRepo.findOrCreateRootDir(0L).id, 0L, folderId) }
        folder = Robolectric.buildActivity(DocFolderActivity::class.java,
            DocFolderActivityResultContract().createIntent(app, DocFolderActivityResultContract.Param(folderId))).setup().get()
        // lyPdf starts the file screen; its intent is kept so that the result can later be
        // delivered as the answer to that very intent.
        folder.findViewById<View>(R.id.lyPdf).performClick()
        toFiles = shadowOf(folder).nextStartedActivity
        return PdfTools.fileScreen(toFiles)
    }

    /** The password typed into the dialog; the document the folder made of the file screen's answer: its page count. */
    fun unlockAndImport(files: FileImportActivity): Int {
        // The dialog must already be showing when this runs; both tests reach it by choosing the
        // file.
        val dialog = ShadowDialog.getLatestDialog() as DecodePassWordDialog // asked before anything is read
        dialog.findViewById<EditText>(R.id.et_pwd).setText("pw1234")
        dialog.findViewById<View>(R.id.sure).tap()
        // isFinishing marks that the file screen has set its result and is closing.
        idleUntil("file screen answered") { files.isFinishing }
        // The folder learns of the import only when given the file screen's result for the intent
        // it started.
        shadowOf(folder).receiveResult(toFiles, Activity.RESULT_OK, shadowOf(files).resultIntent)
        // The wait allows up to 60 seconds for the import to finish and for the folder to open the
        // new document.
        idleUntil("imported document opened", 60) { shadowOf(folder).peekNextStartedActivity() != null }
        val docId = DocumentDetailActivityResultContract.Companion.Param.fromIntent(shadowOf(folder).nextStartedActivity).docId
        assertEquals(folderId, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(docId) }!!.parentId)
        // The returned count is the number of pages stored for the new document.
        return runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docId) }.size
    }

}
