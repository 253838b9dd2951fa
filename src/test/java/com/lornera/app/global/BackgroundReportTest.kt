/*
 * Robolectric tests of the app's event reporting against a BackendRule server, judged by the
 * requests it records under data-center paths. The first test starts the process lifecycle by
 * hand, walks launcher, splash and home, then stops and restarts home. It checks the active-time
 * report, the "resignActive" event held in EventReportAllUtils's queue, that event's later send
 * and the emptied queue. The second test signs a user in, stores a service-time batch in MMKV and
 * enqueues the worker, then checks the batch goes out with a userId and is cleared.
 */
package com.lornera.app.global

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.AppStartTest
import com.lornera.app.LauncherActivity
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceAlgorithmCostTimeWorker
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.splash.SplashActivity
import com.lornera.common.utils.MmkvSingle
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase

/**
 * The app's visibility listeners (AppEventHandler): leaving the app reports its active times and holds the
 * "resignActive" event; coming back sends the held events.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundReportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Reads the server state on every call, so a poll inside idleUntil sees requests that arrived
     * since the last check.
     */
    private fun sent(path: String) = backend.server.state().reports().filter { it["path"] == "data-center/$path" }

    @Test fun leavingReportsTheActiveTimesAndComingBackSendsTheHeldEvents() {
        // what the manifest's androidx.startup entry does on a phone (Robolectric runs no provider): the app's lifecycle follows its screens
        ProcessLifecycleOwner.Companion::class.java.getMethod("init\$lifecycle_process_release", Context::class.java)
            .invoke(ProcessLifecycleOwner.Companion, ApplicationProvider.getApplicationContext<Context>())
        // These MMKV flags are written before the launcher is built, so the start reads them
        // already set.
        MmkvSingle.encode("isAgreeProtocol", true)
        MmkvSingle.encode("appBehaviorIntroShown", true)
        // launcher -> splash -> home, each screen closed once the next one is up, as on a phone
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The launcher's started intent is taken from the queue and given to the splash.
        val toSplash = shadowOf(launcher.get()).nextStartedActivity
        // The splash is built only once AppStatus holds a value.
        idleUntil("database") { AppStatus.stateFlow.value != null }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup()
        // Each screen is closed after the next one is up. Home is then the only live activity, and
        // its stop moves the whole process to the background.
        launcher.pause().stop().destroy()
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStartTest.nextStarted(splash.get())).setup()
        splash.pause().stop().destroy()
        // The start's own event batch must have gone out before the count below is taken.
        idleUntil("the start's events sent") { sent("event/report/all").isNotEmpty() }

        // This baseline lets the next wait see a new active report rather than one sent during the
        // start.
        val activeReports = sent("userEvent/active/report").size
        // Stopping the last visible activity is what makes ProcessLifecycleOwner report the app as
        // left.
        home.pause().stop()
        idleUntil("active times reported") { sent("userEvent/active/report").size > activeReports }
        // Right after the active-time report, resignActive is still in the local queue, held
        // rather than sent.
        assertTrue(EventReportAllUtils.instance.queryEventReportAllList().any { it.eventId == "resignActive" })

        // Restarting home brings the process back to the foreground, which triggers the send of
        // held events.
        home.start().resume()
        idleUntil("held events sent") { sent("event/report/all").any { it["body"].toString().contains("\"eventId\":\"resignActive\"") } }
        // The queue is done only when no post is in flight and the event has been removed.
        idleUntil("queue emptied") { EventReportAllUtils.instance.run { !isPosting && queryEventReportAllList().none { it.eventId == "resignActive" } } }
    }

    @Test fun aSignedInUsersStoredServiceTimesGoOutUnderTheUser() {
        syncWorkAndDatabase()
        // Signs in on the server with this phone number, so the report can carry a userId.
        backend.server.signInWithRules("13800005150")
        // The stored batch is a JSON array with one entry whose cost is 120.
        MmkvSingle.encode("ServiceCostTimeStatData", "[{\"cost\":120}]")
        // what leaving the app enqueues
        ServiceAlgorithmCostTimeWorker.enqueueWork()
        // The request must carry a non-null userId and mention ServiceCostTimeStat in its body.
        idleUntil("service times sent") { sent("event/report").any { it["userId"] != null && it["body"].toString().contains("ServiceCostTimeStat") } }
        // decode falls back to "" when the key is gone, so both a removed and an emptied batch
        // pass.
        idleUntil("batch cleared") { MmkvSingle.decode("ServiceCostTimeStatData", "") == "" }
    }
}
