/*
 * Registers one shared GroMoreAdapterConfig in Koin as an AdServiceEntry named GroMore.
 */
package com.lornera.lib_ad_gromore.di

import ad.config.AdServiceEntry
import org.koin.core.qualifier.named
import org.koin.dsl.module

val gromoreModule = module {
    single<AdServiceEntry>(qualifier = named("GroMore")) {
        GroMoreAdapterConfig()
    }
}
