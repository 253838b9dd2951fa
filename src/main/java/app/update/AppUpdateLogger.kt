/*
 * Filters log calls against a level fixed when the object first loads, from the debug setting;
 * message lambdas run only if logged, and errors always pass.
 */
package app.update

import android.util.Log
import settings.SettingsHolder

internal object AppUpdateLogger {
    const val TAG = "AppUpdater"
    private val logLevel = if (SettingsHolder.settings.debug) Log.DEBUG else Log.INFO

    fun info(block: () -> String) {
        if (logLevel <= Log.INFO) {
            Log.i(TAG, block())
        }
    }

    fun debug(block: () -> String) {
        if (logLevel <= Log.DEBUG) {
            Log.d(TAG, block())
        }
    }

    fun error(block: () -> String) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, block())
        }
    }
}
