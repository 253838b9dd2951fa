/*
 * Has the same fields as HomeSetCurrentRefresh but is a separate type, and message defaults to
 * null.
 */
package app.event

data class HomeSetCurrentNoRefresh(val index: Int?, val message: String? = null) :
    HomeRefreshEvent() {
    override fun toString() =
        "HomeSetCurrentNoRefresh(index=$index, message=$message)"
}
