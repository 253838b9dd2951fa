package pay.alipay

import android.app.Activity
import app.pay.PayComponent
import app.pay2.PayServiceEvent
import com.lornera.lib_paycenter_interface.PayPlatform
import org.greenrobot.eventbus.EventBus
import pay.AliPayParam
import pay.AutoPayParam
import pay.PayParam

/**
 * Alipay payment component. The Alipay SDK cannot be had in this build, so this stand-in never
 * pays: every order is answered with a failed result on the same event the real SDK's answer
 * would be posted on.
 */
class AliPayProvider(private val activity: Activity) : PayComponent() {

    override fun startPay(param: AutoPayParam) {
        // Alipay has no automatic-renewal signing here.
        error("PayParam type is error")
    }

    override fun onPayResult(param: PayParam) {
        // Only an AliPayParam is accepted, like the WeChat component's own check.
        param as? AliPayParam ?: error("PayParam type is error")
        activity.runOnUiThread {
            EventBus.getDefault().post(
                PayServiceEvent(PayPlatform.Ali, PAY_FAILED)
            )
        }
    }

    companion object {
        const val PAY_FAILED = "PAY_FAILED"
    }
}
