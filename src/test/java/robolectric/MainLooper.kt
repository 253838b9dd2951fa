package robolectric

import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lornera.app.global.AppStatus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the main looper, 50 ms of its clock a step, until [cond] holds; fails with [what] (and the app's last toast, which
 * often says why) after [seconds] of real time (the app's work on its IO threads runs meanwhile).
 */
fun idleUntil(what: String, seconds: Int = 30, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" + (runCatching { ShadowToast.getTextOfLatestToast() }.getOrNull()?.let { " (toast: $it)" } ?: "") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** WorkManager on its test driver's synchronous executor (instead of the app's own, made on first use), then the app's database open. */
fun syncWorkAndDatabase(seconds: Int = 30) {
    WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    idleUntil("database", seconds) { AppStatus.stateFlow.value != null }
}
