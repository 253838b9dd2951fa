/*
 * Bridges the update layer to PushProvider: getEngine hands back PushProvider, applyConfig stores
 * a PMConfig, and init passes that config's four callbacks to PushProvider.initialize. applyConfig
 * must run before init.
 */
package sdk

import android.content.Context
import app.update.bridge.UpdateBridge
import app.update.bridge.UpdateEngine
import app.push.PushProvider
import app.push.PMConfig

class SdkInitializer : UpdateBridge {
    override fun getEngine(): UpdateEngine {
        return PushProvider
    }

    /**
     * Stays null until applyConfig runs; a later applyConfig replaces it, but only an init call
     * made after that uses the new config.
     */
    private var config: PMConfig? = null

    override fun applyConfig(config: PMConfig) {
        this.config = config
    }

    override val version = "0.0.1"

    override fun init(context: Context) {
        // Copies the mutable property into a local so the null check below smart-casts it to
        // non-null. Without a stored config, init throws RuntimeException and PushProvider is not
        // initialized.
        val config = config
        config ?: throw RuntimeException("must call setConfig() method before init()")
        PushProvider.initialize(
            context,
            config.filterValueCallback,
            config.registerCallback,
            config.receiveInfoCallback,
            config.notificationClickListener
        )
    }

}
