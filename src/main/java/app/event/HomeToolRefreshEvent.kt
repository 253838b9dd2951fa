/*
 * Tool refresh event with an optional message, compared by that message.
 */
package app.event

data class HomeToolRefreshEvent(val message: String?) : HomeToolEventBase() {
    override fun toString() =
        "HomeToolRefreshEvent(message=$message)"
}
