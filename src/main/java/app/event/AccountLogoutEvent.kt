/*
 * An AccountEvent2 with an optional message; AccountEvent subscribers receive it too.
 */
package app.event

data class AccountLogoutEvent(val message: String?) : AccountEvent2()
