/*
 * Registers one shared MainlandAppUpdater, created on first request, as the Koin binding for the
 * AppUpdater interface.
 */
package com.lornera.comp_app_update_mainland.di

import app.update.AppUpdater
import com.lornera.comp_app_update_mainland.MainlandAppUpdater
import org.koin.dsl.module

val mainlandAppUpdaterModule = module {
    single<AppUpdater> { MainlandAppUpdater() }
}
