package com.lornera.app.global

import backend.BackendRule
import com.lornera.app.AppStartTest
import com.lornera.app.views.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import robolectric.idleUntil

/** The start's "active" event, queued by the splash once consent is given, reaches the backend's event store. */
@RunWith(RobolectricTestRunner::class)
class EventReportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aConsentedStartSendsItsActiveEventToTheBackend() {
        val splash = AppStartTest.launchAgain()
        assertEquals(HomeActivity::class.java.name, AppStartTest.nextStarted(splash)?.component?.className)

        val sent = { backend.server.state().reports().filter { it["path"] == "data-center/event/report/all" } }
        // the queue goes out in batches (an earlier batch may hold the splash's other events)
        idleUntil("active event sent") { sent().any { it["body"].toString().contains("\"eventId\":\"active\"") } }
        // the queue is emptied once the backend took it, and the next send may go
        idleUntil("queue emptied") { EventReportAllUtils.instance.run { !isPosting && queryEventReportAllList().none { it.eventId == "active" } } }
    }
}
