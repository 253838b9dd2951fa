/*
 * Checks push handling after a full app start through the splash. The started helper relaunches
 * the app, checks that home opens and that the push provider holds the app's own click listener,
 * then empties the queue of started activities. One test opens the vendor click page and follows
 * the relaunch it triggers, through LauncherActivity to the splash. The other feeds notification
 * messages straight to the push agent's handler and counts the HomeRefreshTabRed events posted on
 * the default EventBus.
 */
package com.lornera.app.views.message

import android.content.Intent
import app.event.HomeRefreshTabRed
import app.push.PushProvider
import backend.BackendRule
import com.lornera.app.AppStartTest
import com.lornera.app.LauncherActivity
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.message.upush.mfr.MfrMessageActivity
import com.lornera.app.views.splash.SplashActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push as the splash registers it after consent: a phone maker's notification click, and the messages that reach the app. */
@RunWith(RobolectricTestRunner::class)
class NotificationClickTest {
    companion object {
        /**
         * A single backend replacement serves every test in the class, because it is registered as
         * a class rule.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun started() {
        val splash = AppStartTest.launchAgain()
        assertEquals(HomeActivity::class.java.name, AppStartTest.nextStarted(splash)?.component?.className)
        // The assertion uses assertSame, so the push provider must hold the very listener object
        // from NotificationHandle, not an equal copy.
        assertSame(NotificationHandle.notificationClickListener, PushProvider.notificationClickListener)
        // This loop drains every activity start recorded during launch, so later reads of
        // nextStartedActivity see only what the test itself triggers.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @Test fun aVendorNotificationsClickOpensTheAppFromItsStart() {
        started()
        val click = Intent(app, MfrMessageActivity::class.java).putExtra("body", "{\"msg_id\":\"m1\"}")
        val page = Robolectric.buildActivity(MfrMessageActivity::class.java, click).setup().get()
        assertTrue(page.isFinishing)
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, relaunch.component?.className)
        // The relaunch must clear the task, so the app restarts from its launcher instead of
        // stacking on the screens already open.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, relaunch).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    /**
     * Counts HomeRefreshTabRed events while it is registered on the default bus.
     */
    class RedPoint {
        var refreshed = 0
        @Subscribe fun on(event: HomeRefreshTabRed) { refreshed++ }
    }

    @Test fun onlyAMessageForEveryoneOrThisUserReachesTheAppAndRefreshesTheRedPoint() {
        started()
        val red = RedPoint().also { EventBus.getDefault().register(it) }
        val handler = PushAgent.getInstance(app).messageHandler
        // A message addressed to another user id must not post any refresh.
        handler.dealWithNotificationMessage(app, UMessage().apply { extra["userId"] = "4711" })
        assertEquals(0, red.refreshed)
        // A user id of "0" reaches the app and posts exactly one refresh.
        handler.dealWithNotificationMessage(app, UMessage().apply { extra["userId"] = "0" })
        assertEquals(1, red.refreshed)
        // The subscriber is unregistered so the process-wide default bus does not keep counting in
        // later tests.
        EventBus.getDefault().unregister(red)
    }
}
