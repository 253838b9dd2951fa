package com.lornera.app

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.lornera.app.global.AppStatus
import com.lornera.app.views.splash.SplashActivity
import com.lornera.common.utils.MmkvSingle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first launch as a user makes it: the launcher hands over to the splash, which waits for the database and asks for privacy consent. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test fun firstLaunchOpensTheSplashWhichAsksForConsentOnceTheDatabaseIsOpen() {
        // A phone's androidx.startup provider starts WorkManager before the app; Robolectric runs no provider.
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val toSplash = shadowOf(launcher).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertTrue(launcher.isFinishing)

        // ScannerApp opens the database off the main thread; the splash waits for that outcome.
        val until = System.currentTimeMillis() + 20_000
        while (AppStatus.stateFlow.value == null && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(true, AppStatus.stateFlow.value)

        Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<View>(R.id.dialog_privacy_protocol_use).performClick()
        assertEquals(true, MmkvSingle.decode("isAgreeProtocol", false))
    }
}
