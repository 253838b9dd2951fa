/*
 * An AccountEvent2 for sign-in; AccountEvent2 and AccountEvent subscribers both receive it.
 */
package app.event

data class AccountLoginEvent(val message: String?) : AccountEvent2()
