package com.lornera.app.views.intentaction

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** A PDF shared to the app (the share target the manifest declares) is imported as a document, which then opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the tests that load the native engines (a JNI library loads into one class loader)
class IntentActionActivityTest {
    @Test fun aSharedPdfLandsAsADocumentInTheRootFolderAndOpens() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Storage access granted, as the share flow asks for it.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val pdf = File(app.cacheDir, "contract.pdf")
        PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage()) }; doc.save(pdf) }

        val share = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertEquals(IntentActionActivity::class.java.name, target.name)
        val activity = Robolectric.buildActivity(IntentActionActivity::class.java, share.setClassName(app, target.name)).setup().get()

        val end = System.currentTimeMillis() + 30_000
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < end) { "timed out: import" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DocumentDetailsActivity::class.java.name, opened.component?.className)
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(DocumentDetailActivityResultContract.Companion.Param.fromIntent(opened).docId) }!!
        assertEquals("contract", doc.name)
        assertEquals(runBlocking(Dispatchers.IO) { DBDirRepo.findRootDir(0L).id }, doc.parentId)
        assertEquals(3, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
    }
}
