package app.koin.manager

import app.koin.core.KoinApplication
import app.koin.logger.AndroidKoinLogger
import app.koin.logging.KoinLogger
import app.koin.logging.SilentKoinLogger
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatformTools

/**
 * Where the global Koin container is held, and the logger that goes with a log level.
 */
object KoinContext {

    /** The holder of the global container: get() throws before startKoin, getOrNull() is null. */
    fun koinHolder(): org.koin.core.context.KoinContext = KoinPlatformTools.defaultContext()

    /** Level.NONE logs nothing; any other level logs to the Android log from that level up. */
    fun createLogger(level: Level): KoinLogger =
        if (level == Level.NONE) SilentKoinLogger() else AndroidKoinLogger(level)
}

/**
 * Makes [logger] the application's Koin logger.
 */
fun KoinApplication.setLogger(logger: KoinLogger): KoinApplication = logger(logger.asKoinLogger())
