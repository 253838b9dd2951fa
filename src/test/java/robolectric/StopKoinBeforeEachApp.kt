package robolectric

import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new ScannerApp for every test in the same process, whereas a phone makes one
 * per process; ScannerApp starts Koin, whose context is process-wide, so the last test's is stopped
 * before the next app is made; so is the last app's WorkManager, which the next app makes anew on
 * first use.
 */
class StopKoinBeforeEachApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }
}
