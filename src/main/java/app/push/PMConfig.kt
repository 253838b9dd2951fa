/*
 * Immutable value bundling four callbacks, a filter provider plus token, receive and click
 * listeners, so they travel and compare as one.
 */
package app.push

import app.callback.ClickListener
import app.callback.FilterProvider
import app.callback.ReceiveListener
import app.callback.TokenCallback

data class PMConfig(
    val filterValueCallback: FilterProvider,
    val registerCallback: TokenCallback,
    val receiveInfoCallback: ReceiveListener,
    val notificationClickListener: ClickListener,
)
