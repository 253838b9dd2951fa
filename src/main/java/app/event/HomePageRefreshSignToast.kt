/*
 * HomePageRefreshEvent subtype with a required message argument that may be null.
 */
package app.event

data class HomePageRefreshSignToast(val message: String?) : HomePageRefreshEvent()
