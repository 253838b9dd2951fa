/*
 * Builds Timers and TimerTasks from lambdas. The top-level functions create a new Timer through
 * createTimer, schedule one task on it and return the Timer. The Timer extensions schedule on an
 * existing Timer and return the task so the caller can cancel it. timerTask wraps each lambda in a
 * TimerTaskAdapter. The fixed-rate variants call scheduleAtFixedRate, which times each run from
 * the first start; the others call schedule, which counts each period from the previous actual
 * run.
 */
package app.concurrent2

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.PublishedApi
import app.annotation.InlineOnly

@InlineOnly
inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long, noinline action: (TimerTask) -> Unit): Timer {
    val timer = createTimer(name, daemon)
    timer.scheduleAtFixedRate(timerTask(action), initialDelay, period)
    return timer
}

@InlineOnly
inline fun fixedRateTimerAt(name: String? = null, daemon: Boolean = false, startAt: Date, period: Long, noinline action: (TimerTask) -> Unit): Timer {
    val timer = createTimer(name, daemon)
    timer.scheduleAtFixedRate(timerTask(action), startAt, period)
    return timer
}

@InlineOnly
inline fun Timer.schedulePeriodic(delay: Long, period: Long, noinline action: (TimerTask) -> Unit): TimerTask {
    // A TimerTask can be scheduled only once, so each call builds a new adapter; also returns that
    // task after scheduling it.
    return timerTask(action).also { this.schedule(it, delay, period) }
}

@InlineOnly
inline fun Timer.scheduleOnce(delay: Long, noinline action: (TimerTask) -> Unit): TimerTask {
    return timerTask(action).also { this.schedule(it, delay) }
}

@InlineOnly
inline fun Timer.schedulePeriodicAt(time: Date, period: Long, noinline action: (TimerTask) -> Unit): TimerTask {
    return timerTask(action).also { this.schedule(it, time, period) }
}

@InlineOnly
inline fun Timer.scheduleOnceAt(time: Date, noinline action: (TimerTask) -> Unit): TimerTask {
    return timerTask(action).also { this.schedule(it, time) }
}

@InlineOnly
inline fun Timer.scheduleFixedRate(delay: Long, period: Long, noinline action: (TimerTask) -> Unit): TimerTask {
    return timerTask(action).also { this.scheduleAtFixedRate(it, delay, period) }
}

@InlineOnly
inline fun Timer.scheduleFixedRateAt(time: Date, period: Long, noinline action: (TimerTask) -> Unit): TimerTask {
    return timerTask(action).also{ this.scheduleAtFixedRate(it, time, period) }
}

/**
 * Marked PublishedApi so inline callers can reach it. A null name picks the unnamed Timer
 * constructor. daemon true stops the timer thread from keeping the JVM alive.
 */
@PublishedApi
internal fun createTimer(name: String?, daemon: Boolean): Timer =
    if (name == null) Timer(daemon) else Timer(name, daemon)

@InlineOnly
inline fun timer(name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long, noinline action: (TimerTask) -> Unit): Timer =
    createTimer(name, daemon).also { it.schedule(timerTask(action), initialDelay, period) }

@InlineOnly
inline fun timerAt(name: String? = null, daemon: Boolean = false, startAt: Date, period: Long, noinline action: (TimerTask) -> Unit): Timer =
    createTimer(name, daemon).also { it.schedule(timerTask(action), startAt, period) }

@InlineOnly
inline fun timerTask(noinline action: (TimerTask) -> Unit): TimerTask = TimerTaskAdapter(action)
