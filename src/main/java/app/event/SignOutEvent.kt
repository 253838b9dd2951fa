/*
 * Another AccountEvent2 with an optional message, delivered to any AccountEvent subscriber.
 */
package app.event

data class SignOutEvent(val message: String?) : AccountEvent2()
