package app.push2

import app.callback2.ClickListener
import app.callback2.FilterProvider
import app.callback2.ReceiveListener
import app.callback2.TokenCallback

/**
 * Holds the four push callbacks, and data-class equality compares all four.
 */
data class PMConfig(
    val filterValueCallback: FilterProvider,
    val registerCallback: TokenCallback,
    val receiveInfoCallback: ReceiveListener,
    val notificationClickListener: ClickListener,
)
