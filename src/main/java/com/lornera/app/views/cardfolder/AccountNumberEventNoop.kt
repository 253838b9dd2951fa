/*
 * Suspending extension on CardDetailActivity whose body does nothing when invoked.
 */
package com.lornera.app.views.cardfolder

suspend fun CardDetailActivity.onAccountNumberEventNoop() {
}
