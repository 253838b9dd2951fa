package com.lornera.app.advertisement

import android.content.Intent
import android.os.Looper
import backend.BackendRule
import backend.signIn
import com.lornera.app.AppStartTest
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.HomeActivity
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
import org.robolectric.util.ReflectionHelpers
import robolectric.idleUntil
import java.time.Duration

/**
 * The warm-start splash ad (ScannerApp registers WarmStartSplashAdManager): home coming back to the
 * foreground after the interval opens SplashAdActivity, which no ad fills; sooner, or for a VIP, none.
 */
@RunWith(RobolectricTestRunner::class)
class WarmStartSplashAdTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun home(): ActivityController<HomeActivity> {
        return Robolectric.buildActivity(HomeActivity::class.java, AppStartTest.nextStarted(AppStartTest.launchAgain())).setup()
    }

    /** Home goes to the background for [away] and comes back: the screen it starts then, if any. */
    private fun backAfter(home: ActivityController<HomeActivity>, away: Duration): Intent? {
        home.pause().stop()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        // the phone's time (TimeUtils.now) moves on by [away]: the manager that ScannerApp registers last saw the app that long ago
        val manager = ReflectionHelpers.getField<List<Any>>(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks")
            .filterIsInstance<WarmStartSplashAdManager>().single()
        ReflectionHelpers.setField(manager, "lastSeenTime", ReflectionHelpers.getField<Long>(manager, "lastSeenTime") - away.toMillis())
        shadowOf(Looper.getMainLooper()).idle()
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
            backend.server.signIn("13800004321")
            backend.server.state().setRole("13800004321", 1, "2099-12-31 23:59:59")
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        assertTrue(UserRepo.getUserInfo()!!.isVip)
        assertNull(backAfter(home, Duration.ofMinutes(4)))
    }
}
