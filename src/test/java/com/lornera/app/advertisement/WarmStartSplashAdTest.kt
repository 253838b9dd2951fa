package com.lornera.app.advertisement

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import backend.BackendRule
import com.lornera.app.AppStartTest
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import robolectric.idleUntil
import java.time.Duration

/**
 * The warm-start splash ad (ScannerApp registers WarmStartSplashAdManager): home coming back to the
 * foreground after the interval opens SplashAdActivity, which no ad fills; sooner, or for a VIP, none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WarmStartSplashAdTest.LooperClock::class], instrumentedPackages = ["com.lornera.common.utils.TimeUtils"])
class WarmStartSplashAdTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The app's clock (TimeUtils.now) moves on with the main looper's, so minutes pass as the looper idles them. */
    @Implements(value = TimeUtils::class, isInAndroidSdk = false)
    class LooperClock {
        @Implementation fun now(): Long = System.currentTimeMillis() + SystemClock.uptimeMillis()
    }

    private fun home(): ActivityController<HomeActivity> {
        MmkvSingle.encode("isAgreeProtocol", true)
        MmkvSingle.encode("appBehaviorIntroShown", true)
        return Robolectric.buildActivity(HomeActivity::class.java, AppStartTest.nextStarted(AppStartTest.launch())).setup()
    }

    /** Home goes to the background for [away] and comes back: the screen it starts then, if any. */
    private fun backAfter(home: ActivityController<HomeActivity>, away: Duration): Intent? {
        home.pause().stop()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        shadowOf(Looper.getMainLooper()).idleFor(away)
        home.start().resume()
        return app.nextStartedActivity
    }

    @Test fun backAfterTheIntervalOpensTheSplashAdWhichEndsWithNoFill() {
        val home = home()
        val ad = backAfter(home, Duration.ofMinutes(3).plusSeconds(1))
        assertEquals(SplashAdActivity::class.java.name, ad?.component?.className)
        val screen = Robolectric.buildActivity(SplashAdActivity::class.java, ad).setup().get()
        idleUntil("the ad screen ends") { screen.isFinishing }
    }

    @Test fun noAdWithinTheIntervalNorForAVip() {
        val home = home()
        assertNull(backAfter(home, Duration.ofMinutes(2)))
        runBlocking(Dispatchers.IO) {
            SMSService.sendVerifyCode("13800004321")
            LoginService.login("13800004321", backend.server.state().lastCode("13800004321")!!, null)
            backend.server.state().setRole("13800004321", 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        assertTrue(UserRepo.getUserInfo()!!.isVip)
        assertNull(backAfter(home, Duration.ofMinutes(4)))
    }
}
