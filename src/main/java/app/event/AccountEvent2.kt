package app.event

/**
 * The account state events: a subscriber of AccountEvent2 (or of AccountEvent) gets each of them.
 */
sealed class AccountEvent2 : AccountEvent()
