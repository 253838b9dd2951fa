/*
 * AccountEvent subtype carrying a nullable message, passed explicitly at construction.
 */
package app.event

data class LoginResultEvent(val message: String?) : AccountEvent()
