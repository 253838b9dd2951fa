package app.event

/** The sign-in token changed. */
data class TokenEvent(val message: String?)
