package app.koin.logging

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

/**
 * Base of the project's Koin loggers: a subclass writes each line in [log]; [asKoinLogger] hands
 * it to Koin, which passes on only the messages at or above [level].
 */
abstract class KoinLogger(val level: Level) {

    abstract fun log(level: Level, msg: String)

    fun asKoinLogger(): Logger = object : Logger(level) {
        override fun display(level: Level, msg: String) = this@KoinLogger.log(level, msg)
    }
}
