/*
 * Registers AuthController as the single shared PayProvider in a Koin module.
 */
package com.lornera.comp_paycenter_mainland.di

import org.koin.dsl.module
import app.pay.PayProvider
import pay.auth.AuthController

val mainLandPayCenterModule = module {
    single<PayProvider> { AuthController() }
}
