package com.lornera.app.views.scan

import android.graphics.Color
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import backend.BackendRule
import com.blankj.utilcode.util.Utils
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.app.views.scan.child.SendToWebDelegate
import org.apache.pdfbox.pdmodel.PDDocument
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import robolectric.idleUntil

/**
 * "Send to computer" of the export sheet: the signed-in user's PDF is offered by the app's own web server
 * on port 7777, whose page a browser on this machine opens; the page reads the file's name and size and
 * links it, and the link downloads it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SendToWebJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun theExportedPdfIsServedOnPort7777() {
        ExportJobs.startApp()
        // a phone on the Wi-Fi of this machine (its address is what the page links the file under)
        shadowOf(Utils.getApp().getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007f })
        ExportJobs.signIn(backend, "13800007777", vip = false)
        val doc = ExportJobs.document("Slides 幻灯片", picture("s1.jpg", Color.RED), picture("s2.jpg", Color.BLUE))
        val preview = ExportJobs.pdfPreview(doc)
        preview.vb.share.performClick()
        ExportJobs.choose(preview, ExportToType.EXPORT_TO_PC)
        var toPc: android.content.Intent? = null
        idleUntil("the send-to-computer screen opens") {
            toPc = toPc ?: shadowOf(preview).nextStartedActivity?.takeIf { it.component?.className == ScanExplainActivity::class.java.name }
            toPc != null
        }
        val controller = Robolectric.buildActivity(ScanExplainActivity::class.java, toPc).setup()
        val screen = controller.get()
        idleUntil("the web page's server runs") { screen.supportFragmentManager.fragments.any { it is SendToWebDelegate && it.view != null } }

        // the page the computer's browser opens, which asks the phone for its file and links it
        val page = URL("http://127.0.0.1:7777/").openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.contentType.startsWith("text/html"))
        assertTrue(page.inputStream.reader().readText().contains("'/fileInfo'"))
        val info = JSONObject(URL("http://127.0.0.1:7777/fileInfo").readText())
        val file = File(toPc!!.getStringExtra("data")!!)
        assertEquals(file.name, info.getString("fileName"))
        assertEquals(file.length(), info.getLong("fileSize"))
        // the link, its path escaped once (the name's space and Chinese characters)
        assertEquals("http://127.0.0.1:7777/download?fileUrl=" + URLEncoder.encode(file.path, "UTF-8"), info.getString("fileUrl"))
        val body = URL(info.getString("fileUrl")).readBytes()
        PDDocument.load(body).use { assertEquals(2, it.numberOfPages) }
        controller.pause().stop().destroy()
        assertEquals(true, runCatching { URL("http://127.0.0.1:7777/fileInfo").readText() }.isFailure)
    }
}
