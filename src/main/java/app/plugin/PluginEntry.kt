/*
 * Plugin entry that exposes CrashReporter as its runtime, reports a fixed version string and
 * starts crash reporting when initialised.
 */
package app.plugin

import android.content.Context
import app.logging.CrashLoggerBase
import app.component.Plugin
import app.crash.CrashReporter

class PluginEntry: Plugin {
    override fun getRuntime(): CrashLoggerBase {
        return CrashReporter
    }

    override fun getVersion(): String {
        return "0.0.1"
    }

    override fun init(context: Context) {
        CrashReporter.initCrashReporting()
    }


}
