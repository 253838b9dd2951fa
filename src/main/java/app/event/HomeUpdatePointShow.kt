/*
 * Holds an optional message and extends HomeRefreshEvent, like the selection events do.
 */
package app.event

data class HomeUpdatePointShow(val message: String?) : HomeRefreshEvent() {
    override fun toString() =
        "HomeUpdatePointShow(message=$message)"
}
