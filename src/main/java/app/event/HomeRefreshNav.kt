/*
 * HomeRefreshEvent subtype holding a required, nullable message string for its receivers.
 */
package app.event

data class HomeRefreshNav(val message: String?) : HomeRefreshEvent()
