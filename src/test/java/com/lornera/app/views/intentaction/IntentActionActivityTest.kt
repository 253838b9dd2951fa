package com.lornera.app.views.intentaction

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import robolectric.idleUntil

/** A PDF shared to the app (the share target the manifest declares) is imported as a document, which then opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the tests that load the native engines (a JNI library loads into one class loader)
class IntentActionActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun pdf(name: String, pages: Int) = File(app.cacheDir, name).also { f -> PDDocument().use { d -> repeat(pages) { d.addPage(PDPage()) }; d.save(f) } }

    /** Shares [files] as PDFs the way another app does (one file: SEND, several: SEND_MULTIPLE); storage access is granted, as the share flow asks for it. */
    private fun share(vararg files: File): IntentActionActivity {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val uris = files.map { Uri.fromFile(it) }
        val share = if (uris.size == 1) Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uris[0])
            else Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertEquals(IntentActionActivity::class.java.name, target.name)
        return Robolectric.buildActivity(IntentActionActivity::class.java, share.setClassName(app, target.name)).setup().get()
    }

    private fun rootDocuments() = runBlocking(Dispatchers.IO) { DBDocRepo.listDocuments(DBDirRepo.findRootDir(0L).id) }.map { it.name }

    @Test fun aSharedPdfLandsAsADocumentInTheRootFolderAndOpens() {
        val activity = share(pdf("contract.pdf", 3))
        idleUntil("import") { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, opened.component?.className)
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(DocumentDetailActivityResultContract.Companion.Param.fromIntent(opened).docId) }!!
        assertEquals("contract", doc.name)
        assertEquals(runBlocking(Dispatchers.IO) { DBDirRepo.findRootDir(0L).id }, doc.parentId)
        assertEquals(3, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
    }

    /** A PDF of more than 300 pages, and a file that is no PDF, are refused with their reason; nothing is imported. */
    @Test fun aTooLongPdfAndAFileThatIsNoPdfAreRefusedWithTheirReason() {
        val notPdf = File(app.cacheDir, "notes.pdf").apply { writeText("plain text") }
        for ((file, reason) in listOf(pdf("long.pdf", 301) to R.string.image_process_toast_doc_at_most_200_quota, notPdf to R.string.intent_action_import_pdf_fail)) {
            val activity = share(file)
            idleUntil("refusal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.detail)?.text == app.getString(reason) }
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        assertFalse(rootDocuments().any { it == "long" || it == "notes" })
    }

    /** Several PDFs shared at once, the first of more than 300 pages: only that one is left out, the short one after it is imported and opens. */
    @Test fun aTooLongPdfSharedBeforeAShortOneLeavesOutOnlyTheLongOne() {
        val activity = share(pdf("huge.pdf", 301), pdf("brief.pdf", 1))
        val refusal = app.getString(R.string.image_process_toast_doc_at_most_200_quota)
        idleUntil("import or refusal") { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.detail)?.text == refusal }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("the short PDF is imported and opens", DocumentDetailsActivity::class.java.name, opened?.component?.className)
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(DocumentDetailActivityResultContract.Companion.Param.fromIntent(opened).docId) }!!
        assertEquals("brief", doc.name)
        assertFalse(rootDocuments().any { it == "huge" })
    }
}
