/*
 * Checks that a splash ad request follows the configured strategy's supplier order, passes over a
 * supplier that has no adapter bound in Koin, and reports GroMore's failure to fill and then its
 * close through the listener. Koin gets the GroMore module and the global ad config gets a test
 * value before each test. Both are undone afterwards, so the shared AdConfigManager returns to its
 * default.
 */
package ad.service

import ad.config.AdConfigManager
import ad.config.AdSdkConfig
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ad.adapter.AdViewListener
import androidx.test.core.app.ApplicationProvider
import app.common.ErrorInfo
import com.lornera.lib_ad.SdkTag
import com.lornera.lib_ad.core.model.AdError
import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.Strategy
import com.lornera.lib_ad.core.model.SupportAdConfig
import com.lornera.lib_ad_gromore.di.gromoreModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A splash ad request as the splash screen makes it, with the GroMore adapter bound as the app binds it. */
@RunWith(RobolectricTestRunner::class)
class SplashAdServiceTest {
    /**
     * Each listener callback appends one tagged line, so the whole callback sequence can be
     * compared in order with one assertion.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdViewListener {
        override fun onAdStartLoad(supplier: AdSupplier?) { events += "start ${supplier?.tag}" }
        override fun onAdLoaded(supplier: AdSupplier?) { events += "loaded ${supplier?.tag}" }
        override fun onAdLoadFailed(supplier: AdSupplier?, err: ErrorInfo) { events += "failed ${supplier?.tag} ${err.code}" }
        override fun onAdExposure(supplier: AdSupplier?) { events += "shown ${supplier?.tag}" }
        override fun onAdClicked(supplier: AdSupplier?) { events += "clicked ${supplier?.tag}" }
        override fun onAdClosed(supplier: AdSupplier?) { events += "closed ${supplier?.tag}" }
    }

    @Before fun koin() {
        loadKoinModules(gromoreModule)
        AdConfigManager.config = AdSdkConfig(appStartTime = 0)
    }

    @After fun stop() {
        stopKoin()
        AdConfigManager.config = AdSdkConfig()
    }

    /**
     * Only the GroMore module is loaded, so the rsAdTag supplier at index 0 has no adapter and
     * must leave no trace in the events.
     */
    @Test fun aSupplierWithoutAdapterIsSkippedAndGroMoresNoFillEndsTheRequest() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = SplashAdService(screen, FrameLayout(screen), listener)
        service.applyConfig(
            SupportAdConfig(
                listOf(AdSupplier(0, SdkTag.rsAdTag, "1001", "2001"), AdSupplier(1, SdkTag.groMoreTag, "5001", "8870")),
                listOf(Strategy(100, listOf(0, 1)))
            )
        )
        service.loadAndShow()
        // the SDK starts off the main thread and answers on the main looper
        val end = System.currentTimeMillis() + 5000
        // Idles the main looper every 10 ms until a close event arrives or 5 seconds pass; without
        // the idle calls, callbacks posted to the main looper would never run under Robolectric.
        while (events.none { it.startsWith("closed") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The expected failure code is taken from AdError.adapterLoadError with the same tag
        // rather than written as a number, so it follows whatever code that factory gives.
        assertEquals(listOf("start GroMore", "failed GroMore ${AdError.adapterLoadError("GroMore", null, null).code}", "closed GroMore"), events)
        // A request that ended with no fill leaves nothing to show.
        assertFalse(service.isReady())
    }
}
