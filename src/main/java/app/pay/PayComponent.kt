package app.pay

import pay.AutoPayParam
import pay.PayParam

/**
 * One platform's payment: starts an automatic-renewal signing or pays an order.
 */
abstract class PayComponent {

    abstract fun startPay(param: AutoPayParam)

    abstract fun onPayResult(param: PayParam)
}
