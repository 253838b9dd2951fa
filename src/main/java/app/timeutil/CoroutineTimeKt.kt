/*
 * Lets coroutine delays, timeouts, flow sample/debounce and select timeouts take a
 * java.time.Duration. Every wrapper funnels through toSafeMillis, which clamps the millisecond
 * count instead of truncating or overflowing.
 */
package app.timeutil

import java.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 协程时间处理类
 */

fun Duration.toSafeMillis(): Long {
    // Zero and negative durations map to 0.
    if (this <= Duration.ZERO) {
        return 0
    }
    // Any positive duration up to 1 ms maps to 1, so 500 microseconds gives 1 rather than the 0
    // that toMillis would truncate to.
    if (this <= Duration.ofMillis(1)) {
        return 1
    }
    // Long.MAX_VALUE / 1000 seconds plus 807 ms is the largest span whose milliseconds fit in a
    // Long. Anything at or above it clamps to Long.MAX_VALUE instead of letting toMillis overflow.
    return if ((this.seconds >= Long.MAX_VALUE / 1000 && (this.seconds != Long.MAX_VALUE / 1000 || this.nano >= 807000000L))) {
        Long.MAX_VALUE
    } else {
        toMillis()
    }
}

public suspend fun delayFor(duration: Duration) = delay(duration.toSafeMillis())

public suspend fun <T> withTimeoutDuration(duration: Duration, block: suspend CoroutineScope.() -> T): T {
    return withTimeout(duration.toSafeMillis(), block)
}

public suspend fun <T> withTimeoutOrNullDuration(
    duration: Duration,
    block: suspend CoroutineScope.() -> T
): T? {
    return withTimeoutOrNull(duration.toSafeMillis(), block)
}

//使用 @FlowPreview 注解
@OptIn(FlowPreview::class)
@FlowPreview
public fun <T> Flow<T>.sampleFlow(period: Duration): Flow<T> =
    this.sample(period.toSafeMillis())

@OptIn(FlowPreview::class)
@FlowPreview
public fun <T> Flow<T>.debounceFlow(timeout: Duration): Flow<T> =
    this.debounce(timeout.toSafeMillis())

/**
 * Overload chosen by the Duration parameter; it forwards to the library's millisecond onTimeout.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun <R> SelectBuilder<R>.onTimeout(duration: Duration, block: suspend () -> R) {
    this.onTimeout(duration.toSafeMillis(), block)
}
