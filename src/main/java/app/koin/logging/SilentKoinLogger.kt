package app.koin.logging

import org.koin.core.logger.Level

/**
 * SilentKoinLogger - Completely silent Koin logger
 *
 * Extends KoinLogger for type compatibility, but doesn't perform any logging
 */
class SilentKoinLogger : KoinLogger(Level.NONE) {
    /**
     * Ignores every message at any level, so nothing is ever printed.
     */
    override fun log(level: Level, msg: String) {
        // Completely silent - no logging
    }
}
