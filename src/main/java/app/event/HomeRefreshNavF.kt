/*
 * HomeRefreshEvent subtype; its message must be given but may be null.
 */
package app.event

data class HomeRefreshNavF(val message: String?) : HomeRefreshEvent()
