/*
 * Signed auto-pay contract fields, kept as strings; an AutoPayParam rather than PayParam variant.
 */
package pay

data class WxAutoPayParam(
    val appid: String,
    val preEntrustwebId: String,
    val mchId: String,
    val nonceStr: String,
    val sign: String
): AutoPayParam()
