/*
 * Checks that UpdateInfoRepo.getUpdateInfo reads the update info from the test backend, fails once
 * the API host points at a path the backend does not serve, and still returns the first result
 * when useCacheIfFailed is true. MMKV, a Koin HttpClientProvider and AppConfigs are set up first,
 * and then the API host is switched between calls. The order of the calls matters: the fallback
 * check passes only because an earlier fetch succeeded and its result was kept.
 */
package com.lornera.comp_app_update_mainland.data

import app.network.http.HttpClientProvider
import backend.BackendRule
import com.lornera.common.app.AppConfigs
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * App update: the update info comes from the backend's replacement (formal and alpha builds), is
 * kept, and stands in when a later fetch fails.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateInfoRepoTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun fetchesTheUpdateInfoAndFallsBackToTheKeptOne() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        // The app's own client provider waits for RetrofitClientFactory; a plain client serves here.
        val client = OkHttpClient()
        run {
            loadKoinModules(module {
                single<HttpClientProvider> {
                    object : HttpClientProvider {
                        /**
                         * The client, uploadClient and downloadClient all return the same
                         * OkHttpClient.
                         */
                        override val client = client
                        override val uploadClient = client
                        override val downloadClient = client
                    }
                }
            })
        }
        try {
            val config = AppConfigs.initWithContext(app)
            config.setApiHost(backend.server.apiHost())
            val fetched = UpdateInfoRepo.getUpdateInfo(useCacheIfFailed = false)
            assertTrue(fetched.isSuccess)
            // The expected code and name must match what BackendRule's server returns for this
            // request.
            assertEquals(765, fetched.getOrNull()!!.versionCode)
            assertEquals("3.11.34.225", fetched.getOrNull()!!.versionName)

            // The trailing "gone/" sends every request to a path the backend does not serve, so
            // the next fetch fails.
            config.setApiHost(backend.server.apiHost() + "gone/")
            assertFalse(UpdateInfoRepo.getUpdateInfo(useCacheIfFailed = false).isSuccess)
            // With useCacheIfFailed set, the same failing fetch gives back the 765 kept from the
            // first call.
            assertEquals(765, UpdateInfoRepo.getUpdateInfo(useCacheIfFailed = true).getOrNull()!!.versionCode)
        } finally {
            // Stopping Koin in finally means a failed assertion still leaves no Koin context for
            // the next test.
            stopKoin()
        }
    }
}
