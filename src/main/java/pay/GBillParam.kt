/*
 * Billing purchase parameters; base plan and offer ids default to empty and product type to inapp.
 */
package pay

import com.lornera.lib_paycenter_interface.ProductType

data class GBillParam(
    val accountId: String,
    val orderId: String,
    val productId: String,
    val basePlanId: String = "",
    val offerId: String = "",
    val productType: ProductType = ProductType.inapp
): PayParam()
