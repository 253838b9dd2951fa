/*
 * Routes PayComponent calls to WxPayImpl: startPay to the signing webview, onPayResult to payment;
 * a parameter of any other type throws IllegalStateException.
 */
package pay.wechat

import app.pay.PayComponent
import pay.AutoPayParam
import pay.PayParam
import pay.WXPayParam
import pay.WxAutoPayParam

class WxPayProvider: PayComponent() {
    override fun startPay(param: AutoPayParam) {
        val wxParam = param as? WxAutoPayParam ?: error("PayParam type is error")
        WxPayImpl.launchBusinessWebview(wxParam)
    }

    override fun onPayResult(param: PayParam) {
        val wxParam = param as? WXPayParam ?: error("PayParam type is error")
        WxPayImpl.launchPay(wxParam)
    }
}
