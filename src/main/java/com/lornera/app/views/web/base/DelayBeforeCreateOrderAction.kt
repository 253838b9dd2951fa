/*
 * Suspends the calling coroutine for 100 milliseconds without blocking its thread.
 */
package com.lornera.app.views.web.base

import kotlinx.coroutines.delay

class DelayBeforeCreateOrderAction {
    suspend fun invoke() {
        delay(100);
    }
}
