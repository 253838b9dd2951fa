/*
 * Has the same fields as HomeToolRefreshEvent but a different type, so the two never compare
 * equal.
 */
package app.event

data class HomeToolRefreshStickyEvent(val message: String?) : HomeToolEventBase() {
    override fun toString() =
        "HomeToolRefreshStickyEvent(message=$message)"
}
