/*
 * Implements PayProvider for WeChat and Alipay. It stores a config, initializes both payment SDKs
 * from that config, and returns a payment component for each platform.
 */
package pay.auth

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.pay.PayComponent
import app.pay.PayProvider
import com.lornera.lib_paycenter_interface.PayPlatform
import pay.alipay.AliPayInitializer
import pay.alipay.AliPayProvider
import pay.config.PayCenterConfig
import pay.wechat.WxPayImpl
import pay.wechat.WxPayProvider

class AuthController : PayProvider {

    /**
     * Read by init, so setConfig must run first; otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mConfig: PayCenterConfig

    override fun setConfig(config: PayCenterConfig) {
        this.mConfig = config
    }

    override fun createPayment(payPlatform: PayPlatform, activity: Activity, lifecycleOwner: LifecycleOwner): PayComponent {
        // Only Wx and Ali are handled; any other platform throws IllegalStateException.
        return when (payPlatform) {
            PayPlatform.Wx -> WxPayProvider()
            PayPlatform.Ali -> AliPayProvider(activity = activity)
            else -> throw IllegalStateException("Auth controller not support for type: $payPlatform")
        }
    }

    override fun getVersion(): String {
        return "0.0.1"
    }

    override fun init(context: Context) {
        AliPayInitializer.initialize(context,mConfig)
        WxPayImpl.initialize(context,mConfig)
    }

}
