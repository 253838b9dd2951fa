/*
 * Event names for share results: pay, sign and service-connected success, unconfirmed, plus
 * user-cancel, reconnect-limit and JSON errors.
 */
package app.event

object ShareEvents {

    const val payEvent = "PAY_SUCCESS"
    const val signEvent = "SIGN_SUCCESS"
    const val serviceEvent = "SERVICE_CONNECTED"
    const val unconfirmedEvent = "UN_CONFIRMED"
    const val userCancelError = "ERROR_USER_CANCEL"
    const val maxReconnectError = "ERROR_MAX_RECONNECT"
    const val jsonError = "ERROR_JSON"

}
