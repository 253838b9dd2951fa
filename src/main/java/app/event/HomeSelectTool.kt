/*
 * Tool selection event with a nullable index that extends HomeRefreshEvent.
 */
package app.event

data class HomeSelectTool(val index: Int?) : HomeRefreshEvent() {
    override fun toString() =
        "HomeSelectTool(index=$index)"
}
