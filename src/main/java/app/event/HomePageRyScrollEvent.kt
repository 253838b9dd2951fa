/*
 * HomePageRefreshEvent subtype carrying a nullable message with no default value.
 */
package app.event

data class HomePageRyScrollEvent(val message: String?) : HomePageRefreshEvent()
