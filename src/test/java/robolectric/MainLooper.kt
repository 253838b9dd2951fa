package robolectric

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, 50 ms of its clock a step, until [cond] holds; fails with [what] after
 * [seconds] of real time (the app's work on its IO threads runs meanwhile).
 */
fun idleUntil(what: String, seconds: Int = 30, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
