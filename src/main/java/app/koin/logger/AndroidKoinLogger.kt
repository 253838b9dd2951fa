/*
 * Sends Koin log messages to Android's Log under the tag "[Koin]", choosing the Log priority from
 * the Koin level; any other level goes to Log.e.
 */
package app.koin.logger

import android.util.Log
import app.koin.logging.KoinLogger
import org.koin.core.logger.Level

/**
 * Koin Logger
 */
class AndroidKoinLogger(level: Level = Level.INFO) : KoinLogger(level) {

    override fun log(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }

}
