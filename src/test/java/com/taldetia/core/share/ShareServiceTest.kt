/*
 * Shares one PDF from the cache dir through the CHOOSER action and checks both the callback order
 * and the intent the screen starts. Before each test, AppConfigs is initialized and shareModule is
 * loaded into Koin; after it, Koin stops. The package manager is given one activity that accepts
 * ACTION_SEND of application/pdf. The test then unpacks the chooser intent: its grant flag, the
 * inner SEND intent's type and its stream URI. Finally it opens that URI through the content
 * resolver to confirm that it yields the file's text.
 */
package com.taldetia.core.share

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.lornera.common.app.AppConfigs
import com.taldetia.core.share.di.shareModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ShareMedia
import share.ShareFileList
import sharing.ShareCallback
import java.io.File

/** An exported file sent out through the share service's chooser action (the Koin share module). */
@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<String>()
    private val callback = object : ShareCallback {
        override fun onStart(media: ShareMedia) { events += "start" }
        override fun onResult(media: ShareMedia) { events += "result" }
        override fun onCancel(media: ShareMedia) { events += "cancel" }
        // The exception's text is kept in the event, so an unexpected error shows up in the events
        // assertion.
        override fun onError(media: ShareMedia, exception: Throwable) { events += "error $exception" }
    }

    @Before fun koin() {
        AppConfigs.initWithContext(app)
        loadKoinModules(shareModule)
    }
    @After fun stop() = stopKoin()

    @Test fun anExportedPdfGoesToTheChooserAsAReadableContentUri() {
        val pdf = File(app.cacheDir, "scan.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This component is registered so that a PDF-accepting target exists for the SEND intent.
        val reader = ComponentName("com.example.reader", "com.example.reader.Open")
        shadowOf(app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            reader, IntentFilter(Intent.ACTION_SEND).apply { addDataType("application/pdf") })

        ShareService.share(screen, ShareFileList(listOf(pdf)), "CHOOSER", callback)

        // Exactly "start" then "result" must be recorded: no error and no cancel.
        assertEquals(listOf("start", "result"), events)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The read-grant bit must be set on the chooser itself, not only on the inner intent.
        assertTrue(chooser.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream is a content URI under this provider authority, not a file path.
        assertEquals("com.lornera.app.provider", uri.authority)
        // Reading through the resolver proves the URI resolves to the same bytes that were
        // written.
        assertEquals("%PDF-1.4\n%%EOF\n", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
