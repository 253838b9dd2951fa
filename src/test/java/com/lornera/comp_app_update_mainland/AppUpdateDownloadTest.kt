/*
 * Drives the app update from a fresh start to home, where the update dialog appears. Update now
 * downloads the package, and a notification leads to the install screen. The companion copies the
 * backend data folder to a temp dir and points the system property at it before BackendRule is
 * built. That lets the second test rewrite apk.json without touching the shared data; restore puts
 * the property back after the class. The first test compares the downloaded file with the stored
 * object and follows the notification's intent. The second makes the package unreachable and waits
 * for the button to return.
 */
package com.lornera.comp_app_update_mainland

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.update.UpdateFileHelper
import backend.BackendRule
import com.lornera.app.AppStartTest
import com.lornera.app.R
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.intentaction.IntentActionApkActivity
import com.lornera.comp_app_update_mainland.data.UpdateInfoRepo
import com.lornera.lib_app_update_interface.views.UpdateHintDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.tap
import java.io.File
import java.nio.file.Files

/**
 * App update: home offers the backend's newer version; "update now" downloads the package from the
 * object store through the OSS client, and the notification's tap installs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpdateDownloadTest {
    companion object {
        /**
         * The property's previous value is kept so restore can put it back, or clear it if there
         * was none.
         */
        private val data: String? = System.getProperty("lornera.backend.data")
        /** The class's own copy of the backend's data files: a test may change the update info it serves (apk.json). */
        private val dir = Files.createTempDirectory("backend-data").toFile().also {
            // With the property unset, the data is copied from the stubs folder, relative to the
            // working directory.
            File(data ?: "stubs/backend/data").copyRecursively(it)
            System.setProperty("lornera.backend.data", it.path)
        }
        /**
         * Declared after dir, so the property already points at the copy when the rule is built.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
        /**
         * Runs after all tests of the class, so both tests see the copied data.
         */
        @AfterClass @JvmStatic fun restore() { if (data == null) System.clearProperty("lornera.backend.data") else System.setProperty("lornera.backend.data", data) }
    }

    @Test fun updateNowDownloadsThePackageAndItsNotificationInstallsIt() {
        // Starts the app anew; home is then built from the intent the splash screen started.
        val splash = AppStartTest.launchAgain()
        Robolectric.buildActivity(HomeActivity::class.java, AppStartTest.nextStarted(splash)).setup()
        idleUntil("update dialog") { ShadowDialog.getLatestDialog() is UpdateHintDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_update_now).performClick()

        // The update info home has cached; it also names the file the download writes.
        val info = UpdateInfoRepo.getCachedUpdateInfo()!!
        // Waits until the file passes the helper's validity check for this info, then compares its
        // bytes with the stored object.
        idleUntil("package downloaded") { UpdateFileHelper.isApkValid(info) }
        assertArrayEquals(backend.server.state().`object`("apk/update.apk"), UpdateFileHelper.getApkFile2(info).readBytes())

        val app = RuntimeEnvironment.getApplication()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        lateinit var tap: Intent
        idleUntil("install notification") {
            // Finds the notification by its id; the saved intent of its content intent is what a
            // tap would send, captured into tap.
            nm.activeNotifications.firstOrNull { it.id == 1998 }?.notification?.contentIntent?.let { tap = shadowOf(it).savedIntent } != null
        }
        assertEquals(IntentActionApkActivity::class.java.name, tap.component?.className)
        // Building the activity handles the tap, and the install screen it starts is recorded on
        // the application's shadow.
        Robolectric.buildActivity(IntentActionApkActivity::class.java, tap).setup()
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test fun aForcedUpdateWhosePackageCannotBeDownloadedOffersUpdateNowAgain() {
        val apkJson = File(dir, "apk.json")
        // The original text is kept so the finally block can restore it whatever the outcome.
        val original = apkJson.readText()
        // a forced update whose package is missing from the object store
        apkJson.writeText(original.replace("\"force\": false", "\"force\": true").replace("\"apkFile\": \"update.apk\", ", "")
            .replace("\"apkUrl\": \"\"", "\"apkUrl\": \"http://127.0.0.1/apk/missing.apk\""))
        try {
            val splash = AppStartTest.launchAgain()
            Robolectric.buildActivity(HomeActivity::class.java, AppStartTest.nextStarted(splash)).setup()
            idleUntil("update dialog") { ShadowDialog.getLatestDialog() is UpdateHintDialog }
            val updateNow = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_update_now)
            updateNow.tap()
            // The button hides as soon as the download starts.
            assertEquals(View.GONE, updateNow.visibility)

            // the download fails on every attempt (with waits of 1 to 16 s between them), then the user may try again
            idleUntil("update now offered again", 90) { updateNow.isShown }
        } finally {
            // Restores apk.json for any later test of the class that reads the copy.
            apkJson.writeText(original)
        }
    }
}
