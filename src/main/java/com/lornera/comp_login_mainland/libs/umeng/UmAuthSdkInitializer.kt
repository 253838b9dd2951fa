/*
 * Maps the UMeng common SDK onto TtsEngineSetup: initialize calls UMConfigure.preInit, and release
 * calls the full UMConfigure.init with the same app key and channel as a phone device.
 */
package com.lornera.comp_login_mainland.libs.umeng

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import app.auth.AuthConfig2
import app.view.TtsEngineSetup

object UmAuthSdkInitializer : TtsEngineSetup {

    override fun initialize(context: Context, config: AuthConfig2) {
        // If umAuthConfig is null, both calls throw IllegalStateException before UMConfigure is
        // reached.
        val umEngineConfig = config.umAuthConfig ?: throw IllegalStateException("No config found for umeng auth sdk")
        UMConfigure.preInit(context, umEngineConfig.appKey, config.appChannel)
    }

    override fun release(context: Context, config: AuthConfig2) {
        val umEngineConfig = config.umAuthConfig ?: throw IllegalStateException("No config found for umeng auth sdk")
        UMConfigure.init(
            context,
            umEngineConfig.appKey,
            config.appChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
    }
}
