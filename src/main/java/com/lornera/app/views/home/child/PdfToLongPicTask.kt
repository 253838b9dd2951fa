/*
 * Declares a private suspending HomeDelegate extension that performs no work when called.
 */
package com.lornera.app.views.home.child

private suspend fun HomeDelegate.runPdfToLongPicTask() {
}
