/*
 * Drives the push module on its own, through Koin, without starting the app. Each test loads the
 * mainland push module after AppConfigs is initialised, and the After hook stops Koin again. The
 * test passes a PMConfig whose callbacks append to the events list, calls init, and then opens the
 * vendor click page. The order of entries in events shows which callbacks fired and in what
 * sequence.
 */
package com.lornera.app.views.message.upush.mfr

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.callback.ClickListener
import app.callback.FilterProvider
import app.callback.ReceiveListener
import app.callback.TokenCallback
import app.push.PMConfig
import app.update.bridge.UpdateBridge
import com.lornera.common.app.AppConfigs
import com.lornera.comp_pushmessage_mainland.di.mainLandPushMessageModule
import notification.CommonMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Push as the app starts it through the push module, and a phone maker's notification click. */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Every callback appends one entry here, so the asserts check both which callbacks fired and
     * their order.
     */
    private val events = mutableListOf<String>()

    @Before fun koin() {
        AppConfigs.initWithContext(app)
        loadKoinModules(mainLandPushMessageModule)
    }

    /**
     * Stopping Koin after each test clears the global container that the next test's Before hook
     * loads again.
     */
    @After fun stop() = stopKoin()

    @Test fun pushRegistersWithTheAppsCallbacksAndANotificationClickReachesTheAppsListener() {
        // The bridge is resolved from the loaded module rather than built by hand, so the test
        // uses the module's own wiring.
        val push = GlobalContext.get().get<UpdateBridge>()
        push.applyConfig(
            PMConfig(
                object : FilterProvider { override fun getFilterValue() = "0" },
                object : TokenCallback {
                    override fun onSuccess(token: String, vendor: String) { events += "token $vendor" }
                    override fun onFail(errorMsg: String) { events += "no token" }
                },
                object : ReceiveListener { override fun onReceive(showNotification: Boolean, message: CommonMessage?) { events += "message" } },
                ClickListener { events += "click" }
            )
        )
        push.init(app)
        // After init only the token failure has been reported. No token arrives under Robolectric,
        // and no message or click has been delivered yet.
        assertEquals(listOf("no token"), events)

        // the vendor channel opens the transparent page with the message in the intent's extras
        val click = Intent(app, MfrMessageActivity::class.java).putExtra("body", "{\"msg_id\":\"m1\"}")
        val page = Robolectric.buildActivity(MfrMessageActivity::class.java, click).setup().get()

        // Opening the click page adds exactly one click after the earlier entry, and the page then
        // finishes itself.
        assertEquals(listOf("no token", "click"), events)
        assertTrue(page.isFinishing)
    }
}
