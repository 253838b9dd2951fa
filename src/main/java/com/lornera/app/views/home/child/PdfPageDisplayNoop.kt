/*
 * Declares a CoroutineScope extension run that returns Unit, doing nothing.
 */
package com.lornera.app.views.home.child

import kotlinx.coroutines.CoroutineScope

internal class PdfPageDisplayNoop {
    suspend fun CoroutineScope.run() = Unit
}
