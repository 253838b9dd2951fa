/*
 * Registers SdkInitializer as the single shared UpdateBridge in a Koin module.
 */
package com.lornera.comp_pushmessage_mainland.di

import org.koin.dsl.module
import app.update.bridge.UpdateBridge
import sdk.SdkInitializer

val mainLandPushMessageModule = module {
    single<UpdateBridge> { SdkInitializer() }
}
