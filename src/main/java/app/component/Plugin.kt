package app.component

import android.content.Context
import app.logging.CrashLoggerBase

/**
 * The crash-monitor component that Koin binds: its crash logger, its version and its start.
 */
interface Plugin {

    fun getRuntime(): CrashLoggerBase

    fun getVersion(): String

    fun init(context: Context)
}
