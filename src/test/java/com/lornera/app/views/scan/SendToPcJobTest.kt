/*
 * Exercises the cloud path of send-to-computer. The companion copies the backend data to a temp
 * directory, switches t_f.pc on in its strategy.json and points lornera.backend.data there; the
 * init block runs before the BackendRule property is initialised, and restore() puts the property
 * back after the class. The test logs in with the SMS code read from the server state, refreshes
 * the strategy, opens ScanExplainActivity with a small PDF and taps send. The server's reports
 * then show the transfer call, and the object store holds the uploaded bytes. A second tap only
 * shows the already-sent toast.
 */
package com.lornera.app.views.scan

import android.content.Intent
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import robolectric.idleUntil
import java.io.File
import java.nio.file.Files

/**
 * "Send to computer" through the cloud (the send-to-computer screen's first tab, which the server's strategy
 * switches on: t_f.pc): the file goes up to the object store and the transfer is handed to the user's space.
 */
@RunWith(RobolectricTestRunner::class)
class SendToPcJobTest {
    companion object {
        /**
         * The property's value before the class runs, kept for restore(); null means it was unset.
         */
        private val data: String? = System.getProperty("lornera.backend.data")
        init {
            val dir = Files.createTempDirectory("backend-data").toFile()
            // Falls back to stubs/backend/data when no property is set.
            File(data ?: "stubs/backend/data").copyRecursively(dir)
            // A plain text replace: it switches the strategy on only if strategy.json holds
            // exactly that spelling, spaces included.
            File(dir, "strategy.json").apply { writeText(readText().replace("\"t_f\": {\"pc\": false}", "\"t_f\": {\"pc\": true}")) }
            System.setProperty("lornera.backend.data", dir.path)
        }
        @get:ClassRule @JvmStatic val backend = BackendRule()
        /**
         * Clears the property if it was unset before, so later classes read the default data
         * again.
         */
        @AfterClass @JvmStatic fun restore() { if (data == null) System.clearProperty("lornera.backend.data") else System.setProperty("lornera.backend.data", data) }
    }

    @Test fun theFileGoesToTheComputerOnceThroughTheUsersSpace() {
        idleUntil("database") { AppStatus.stateFlow.value != null }
        runBlocking(Dispatchers.IO) {
            SMSService.sendVerifyCode("13800003336")
            // The login code is read back from the server state, so sendVerifyCode must run first.
            LoginService.login("13800003336", backend.server.state().lastCode("13800003336")!!, null)
            // Refreshes the strategy so the screen sees pc switched on.
            StrategyRepo.get(tryRefresh = true)
        }
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "Notes.pdf").apply { writeBytes("%PDF-1.4 notes".toByteArray()) }
        // as the export sheet's SharePcDelegate opens it
        val intent = Intent(app, ScanExplainActivity::class.java).putExtra("data", file.path).putExtra("format", "pdf")
            .putExtra("PARAM_FILE_SIZE", file.length()).putExtra("name", "Notes.pdf")
        val screen = Robolectric.buildActivity(ScanExplainActivity::class.java, intent).setup().get()
        // rl_pc is expected to be visible right after setup, without waiting.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rl_pc).visibility)
        idleUntil("the computer tab") { screen.findViewById<View>(R.id.btn_send_pc) != null }
        screen.findViewById<View>(R.id.btn_send_pc).performClick()

        idleUntil("sent") { ToastInstanceUtils.getTvToast()?.text?.toString() == screen.getString(R.string.scan_explain_toast_send_file_success) }
        // single fails unless exactly one transfer call was reported.
        val sent = backend.server.state().reports().single { it["path"].toString().endsWith("space/transfer/file") }
        assertEquals("Notes.pdf", (sent["body"] as com.google.gson.JsonObject)["fileName"].asString)
        val key = (sent["body"] as com.google.gson.JsonObject)["fileUrl"].asString.substringAfter("127.0.0.1:").substringAfter("/")
        assertArrayEquals(file.readBytes(), backend.server.state().`object`(key.removePrefix("oss/")))

        screen.findViewById<View>(R.id.btn_send_pc).performClick()
        // No wait here: the already-sent toast is expected right after the second click.
        assertEquals(screen.getString(R.string.scan_explain_toast_already_send_to_pc), ToastInstanceUtils.getTvToast()?.text?.toString())
    }
}
