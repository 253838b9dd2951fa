/*
 * Payment result holding platform, result code and extra parameters, which are empty by default;
 * the three getters return those same values.
 */
package app.pay2

import com.lornera.lib_paycenter_interface.PayPlatform

data class PayServiceEvent(
    val payPlatform: PayPlatform,
    val resultCode: String,
    val external: Map<String, Any> = HashMap()
) {
    val platform: PayPlatform get() = payPlatform
    val code: String get() = resultCode
    val externalParams: Map<String, Any> get() = external
}
