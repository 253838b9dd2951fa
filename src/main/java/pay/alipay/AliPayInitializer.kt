package pay.alipay

import android.content.Context
import app.sdk.init.SdkInitializer
import pay.config.PayCenterConfig

/**
 * Start-up of the Alipay payment. The Alipay SDK cannot be had in this build, so there is nothing
 * to set up (its sandbox switch, config.getAliPayConfigRef(), has no SDK to go to).
 */
object AliPayInitializer : SdkInitializer {
    override fun initialize(context: Context, config: PayCenterConfig) {
    }
}
