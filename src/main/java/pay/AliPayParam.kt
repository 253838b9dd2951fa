/*
 * Payment parameter carrying a single order info string as a PayParam variant.
 */
package pay

data class AliPayParam(val orderInfo: String): PayParam()
