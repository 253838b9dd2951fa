/*
 * Writes tagged debug, info and error lines to Logcat with each message wrapped in arrows; outside
 * debug builds logLevel is INFO, so logDebug returns without writing.
 */
package app.logger

import android.util.Log
import com.lornera.common.app.BuildInfo

object CloudLogger {

    const val TAG = "CloudLogger"

    val instance: CloudLogger get() = this

    val logLevel: Int
        get() = if (BuildInfo.isDebug()) Log.DEBUG else Log.INFO

    fun logDebug(msg: String) {
        if (logLevel > Log.DEBUG) return
        Log.d(TAG, "<---  $msg  --->")
    }

    fun logError(msg: String) {
        if (logLevel > Log.ERROR) return
        Log.e(TAG, "<---  $msg  --->")
    }

    fun logInfo(msg: String) {
        if (logLevel > Log.INFO) return
        Log.i(TAG, "<---  $msg  --->")
    }
}
