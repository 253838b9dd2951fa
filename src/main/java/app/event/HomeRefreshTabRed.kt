/*
 * HomeRefreshEvent subtype whose equality and hashCode depend only on the message.
 */
package app.event

data class HomeRefreshTabRed(val message: String?) : HomeRefreshEvent()
