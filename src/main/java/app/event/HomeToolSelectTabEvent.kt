/*
 * Tab-selection event with a nullable index; null and zero are different values.
 */
package app.event

data class HomeToolSelectTabEvent(val index: Int?) : HomeToolEventBase() {
    override fun toString() =
        "HomeToolSelectTabEvent(index=$index)"
}
