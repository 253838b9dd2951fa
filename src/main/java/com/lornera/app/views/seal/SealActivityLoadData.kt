/*
 * Loads the seal list on the IO dispatcher, then runs the callback once loading finishes.
 */
package com.lornera.app.views.seal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SealActivity.loadData(callBack: () -> Unit) {
    withContext(Dispatchers.IO) {
        loadSeals()
    }

    callBack()
}
