/*
 * Contract for setting up a component from an Android Context and a PayCenterConfig.
 */
package app.sdk.init

import android.content.Context
import pay.config.PayCenterConfig

interface SdkInitializer {
    fun initialize(context: Context, config: PayCenterConfig)
}
