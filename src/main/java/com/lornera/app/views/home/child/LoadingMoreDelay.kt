/*
 * Suspends the calling coroutine for 2000 ms without blocking a thread.
 */
package com.lornera.app.views.home.child

import kotlinx.coroutines.delay

internal suspend fun loadingMoreDelay() {
    delay(2000)
}
