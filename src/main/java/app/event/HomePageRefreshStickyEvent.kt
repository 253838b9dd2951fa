/*
 * Message defaults to null, so this event can be built with no arguments.
 */
package app.event

data class HomePageRefreshStickyEvent(val message: String? = null) : HomePageRefreshEvent()
