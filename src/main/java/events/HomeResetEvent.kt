package events

/**
 * Posted when the home screen is created and when it is destroyed: what it showed starts over.
 */
data class HomeResetEvent(val message: String?)
