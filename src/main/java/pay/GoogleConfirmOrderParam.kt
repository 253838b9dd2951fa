/*
 * Purchase confirmation data; unlike the pay parameters it does not extend PayParam.
 */
package pay

import com.lornera.lib_paycenter_interface.ProductType

data class GoogleConfirmOrderParam(
    val productId: String,
    val purchaseToken: String,
    val productType: ProductType
)
