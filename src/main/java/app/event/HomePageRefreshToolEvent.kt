/*
 * HomePageRefreshEvent subtype; two events with equal messages compare as equal values.
 */
package app.event

data class HomePageRefreshToolEvent(val message: String?) : HomePageRefreshEvent()
