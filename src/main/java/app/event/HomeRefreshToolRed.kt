/*
 * HomeRefreshEvent subtype carrying a nullable message that has no default value.
 */
package app.event

data class HomeRefreshToolRed(val message: String?) : HomeRefreshEvent()
