/*
 * Data-class equality checks the type, so this never equals a HomeSetCurrentNoRefresh that has the
 * same values.
 */
package app.event

data class HomeSetCurrentRefresh(val index: Int?, val message: String? = null) :
    HomeRefreshEvent() {
    override fun toString() =
        "HomeSetCurrentRefresh(index=$index, message=$message)"
}
