/*
 * Signed payment request fields, all kept as strings, including timestamp, as a PayParam variant.
 */
package pay

data class WXPayParam(
    val appid: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
): PayParam()
