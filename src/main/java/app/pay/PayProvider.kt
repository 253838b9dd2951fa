package app.pay

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lornera.lib_paycenter_interface.PayPlatform
import pay.config.PayCenterConfig

/**
 * The payment centre that Koin binds: takes its configuration, starts the payment SDKs and makes
 * the payment component of a platform.
 */
interface PayProvider {

    fun setConfig(config: PayCenterConfig)

    fun createPayment(payPlatform: PayPlatform, activity: Activity, lifecycleOwner: LifecycleOwner): PayComponent

    fun getVersion(): String

    fun init(context: Context)
}
