/*
 * Builds a "Menu" document of a red and a blue page with ExportJobs and runs
 * DocExportService.export in picture format to the "more" target. ExportCallback is a
 * java.lang.reflect.Proxy that records the name of each method called. The result is checked on
 * the chooser the export starts: an ACTION_SEND_MULTIPLE whose streams are named after the
 * document in page order and still hold each page's colour.
 */
package com.lornera.app.service.export.utils

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

/** A document's pages exported as pictures, one per page, as the export sheet hands them to the export service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicturesExportTest {

    @Test fun eachPageBecomesAPictureNamedAfterTheDocumentAndAllGoToTheChooser() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Menu", picture("m1.jpg", Color.RED), picture("m2.jpg", Color.BLUE))
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Every callback method invoked on the proxy appends its name to events and returns null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExportCallback::class.java)) { _, m, _ ->
            events += m.name; null
        } as ExportCallback
        // A single handle for the document, in picture format, sent to EXPORT_TO_MORE with the
        // single-document share type.
        val bean = ExportServiceBean(screen, arrayListOf(ExportHandle(doc.id, doc.name, false, ExportFormatType.EXPORT_FORMAT_PIC,
            WordFilter(), arrayListOf())), ShareType.DOCUMENT_SELECTION_SINGLE, ExportFormatType.EXPORT_FORMAT_PIC,
            ExportToType.EXPORT_TO_MORE, "", false, emptyList(), callback)

        // export runs on the IO dispatcher while the test thread blocks until it returns.
        runBlocking(Dispatchers.IO) { DocExportService.export(bean) }

        // The recorded calls go into the failure message, so a failing run shows what the service
        // reported.
        assertTrue(events.toString(), events.contains("generateSuccess") && "generateError" !in events && "sendError" !in events)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val pictures = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Files are named document_n.jpg with n counted from 1 in page order.
        assertEquals(listOf("Menu_1.jpg", "Menu_2.jpg"), pictures.map { it.lastPathSegment })
        // Each URI is opened through the app's ContentResolver and decoded, and pixel (5,5) is
        // read.
        val colors = pictures.map { uri -> app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.getPixel(5, 5) }
        // The first picture is red and the second blue, so the stream order matches the page
        // order.
        assertTrue(Color.red(colors[0]) > 200 && Color.blue(colors[1]) > 200)
    }
}
