/*
 * Binds one shared PluginEntry instance as the Koin provider for the Plugin type.
 */
package com.lornera.comp_crash_mainland.di

import app.plugin.PluginEntry
import org.koin.dsl.module
import app.component.Plugin

val mainlandCrashMonitorModule = module {
    single<Plugin> { PluginEntry() }
}
