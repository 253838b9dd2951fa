package app.koin.logging

import java.io.PrintStream

import org.koin.core.logger.Level

/**
 * ConsoleKoinLogger - Logger that writes Koin logs to stdout/stderr with a clear tag.
 *
 * Each line follows the pattern: [LEVEL] [Koin] <message>
 * If the logger's own level is WARNING or higher, all lines go to stderr, otherwise to stdout.
 */
class ConsoleKoinLogger(level: Level = Level.INFO) : KoinLogger(level) {

    // Output stream is chosen once from the logger's level, not per message
    private val stream: PrintStream = if (level >= Level.WARNING) System.err else System.out

    /**
     * The message level only labels the line; an ERROR from an INFO logger still goes to stdout.
     */
    override fun log(level: Level, msg: String) {
        stream.println("[$level] ${KoinTag.tag} $msg")
    }
}
