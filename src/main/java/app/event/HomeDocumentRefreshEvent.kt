/*
 * Home document refresh event with an optional message, compared by that message.
 */
package app.event

data class HomeDocumentRefreshEvent(val message: String?) : HomeDocumentEventBase() {
    override fun toString() =
        "HomeDocumentRefreshEvent(message=$message)"
}
