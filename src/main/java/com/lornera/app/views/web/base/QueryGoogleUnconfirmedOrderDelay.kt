/*
 * Suspends the calling coroutine for 100 milliseconds and does nothing else.
 */
package com.lornera.app.views.web.base

import kotlinx.coroutines.delay

internal class QueryGoogleUnconfirmedOrderDelay {

    suspend fun run() {
        delay(100)
    }
}
