/*
 * Carries a token string as an AccountEvent2; equality compares the token value.
 */
package app.event

data class AccountTokenRefreshSuccess(val token: String) : AccountEvent2()
