/*
 * Drives app start-up through Robolectric. The launcher hands off to the splash once the database
 * is open; on a first start the splash shows the consent dialog, and agreeing leads to the intro
 * and then home. The companion's helpers are used by other tests too. launch waits for AppStatus
 * before building the splash; launchAgain first stores consent and intro as done in MMKV;
 * nextStarted polls the main looper for the next screen.
 */
package com.lornera.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import backend.BackendRule
import com.lornera.app.global.AppStatus
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.splash.AppIntroActivity
import com.lornera.app.views.splash.SplashActivity
import com.lornera.common.utils.MmkvSingle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Launches as a user makes them: launcher, splash (database, consent), intro on a first start, home. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /**
         * Each test gets a fresh backend server, and the app's API and web hosts point at it.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()

        /** Launcher -> splash once ScannerApp has opened the database; returns the splash. */
        fun launch(): Activity {
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            val toSplash = shadowOf(launcher).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
            assertTrue(launcher.isFinishing)
            // Polls every 20 ms, for at most 20 seconds, until AppStatus.stateFlow leaves null;
            // the next assertion fails unless the value is true.
            val until = System.currentTimeMillis() + 20_000
            while (AppStatus.stateFlow.value == null && System.currentTimeMillis() < until) Thread.sleep(20)
            assertEquals(true, AppStatus.stateFlow.value)
            // The splash is built from the launcher's own intent, so it receives the same extras,
            // and the main looper is idled once so that its first posted work runs.
            return Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get().also { idle() }
        }

        /** A later start, consent given and the intro seen on an earlier one: launcher -> splash; returns the splash. */
        fun launchAgain(): Activity {
            // With these two flags stored, the splash shows no consent dialog and goes straight to
            // home, as aSecondStartSkipsConsentAndIntro checks.
            MmkvSingle.encode("isAgreeProtocol", true)
            MmkvSingle.encode("appBehaviorIntroShown", true)
            return launch()
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Idles the main looper until [activity] starts its next screen (the splash waits on IO work). */
        fun nextStarted(activity: Activity): Intent? {
            val until = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < until) {
                idle()
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            return null
        }
    }

    @Test fun firstStartAsksForConsentThenShowsTheIntroAndHomeWithItsFourTabs() {
        val splash = launch()
        // Agreeing in the privacy dialog stores isAgreeProtocol as true, which the next assertion
        // reads back.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_protocol_use).performClick()
        assertEquals(true, MmkvSingle.decode("isAgreeProtocol", false))

        val toIntro = nextStarted(splash)
        assertEquals(AppIntroActivity::class.java.name, toIntro?.component?.className)
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java, toIntro).setup().get()
        intro.findViewById<View>(R.id.next).performClick()
        val toHome = shadowOf(intro).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, toHome.component?.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        val pager = home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp)
        // Tapping ry2, ry3, ry4 and then ry1 must move the pager to 1, 2, 3 and 0, which is (i +
        // 1) % 4 for i from 0 to 3.
        listOf(R.id.ry2, R.id.ry3, R.id.ry4, R.id.ry1).forEachIndexed { i, tab ->
            home.findViewById<View>(tab).performClick()
            idle()
            assertEquals((i + 1) % 4, pager.currentItem)
        }
        assertEquals(4, pager.adapter?.itemCount)
        // Umeng's common library, started after consent, finds its companion libraries: it logs no failure and shows no toast
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR && it.tag in setOf("UMConfigure", "UMLog") })
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test fun aSecondStartSkipsConsentAndIntro() {
        val splash = launchAgain()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(HomeActivity::class.java.name, nextStarted(splash)?.component?.className)
    }

    /**
     * Thrown by the security manager in place of System.exit and carrying the exit status, so the
     * test survives the exit call and can inspect it.
     */
    private class ExitAsked(val status: Int) : SecurityException()

    @Suppress("DEPRECATION")
    @Test fun refusingConsentExitsWithoutStoringIt() {
        launch()
        val before = System.getSecurityManager()
        /**
         * Allows every permission but turns an exit into ExitAsked; the previous manager is
         * restored in finally, whether or not the click exits.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw ExitAsked(status)
        })
        val exit = try {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_protocol_unuse).performClick()
            null
        } catch (e: ExitAsked) { e } finally { System.setSecurityManager(before) }
        /**
         * Refusing must exit with status 0 and leave isAgreeProtocol at its default of false.
         */
        assertEquals(0, exit?.status)
        assertEquals(false, MmkvSingle.decode("isAgreeProtocol", false))
    }
}
