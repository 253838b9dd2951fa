/*
 * Turns a subclass-supplied LoggerConfig into library loggers and filters calls by level.
 * buildLogger reads config on every call, while the default logger is built once, lazily, from the
 * config at its first use. Each level method checks isLoggable and returns before invoking the
 * message lambda when filtered, otherwise it logs through a fresh tagged logger or the shared
 * default.
 */
package com.taldetia.core.common.logger

import com.blankj.utilcode.util.AppUtils
import n6.c_2
import z5.e

abstract class ILogger {
    abstract val config: LoggerConfig

    // Lazy logger default instance
    private val _mLogger by lazy {
        buildLogger()
    }
    // Public property to access logger (default)
    val logger get() = _mLogger
    // Method to create a logger with custom TAG
    fun buildLogger(tag: String? = null): e {
        val loggerConfig = config

        // Adapt the configured printers to the logging library's printer type
        val adaptedPrinters = loggerConfig.printers.map { printer ->
            c_2 { level, tag, msg ->
                printer.print(level, tag, msg)
            }
        }

        val builder = e.a_2()
        // Tag precedence: the argument, then the configured tag, then the app package name.
        builder.k0(tag ?: loggerConfig.tag ?: AppUtils.getAppPackageName())
        builder.b0(loggerConfig.logLevel.value)
        builder.f0(*adaptedPrinters.toTypedArray()) // Pass the adapted printers

        if (loggerConfig.enableThreadInfo) {
            builder.O()
        }

        // Only a positive value is passed on; zero or negative skips this call.
        if (loggerConfig.enableStackTrace > 0) {
            builder.M(loggerConfig.enableStackTrace)
        }

        if (loggerConfig.enableBorder) {
            builder.L()
        }

        return builder.x()
    }

    // -------- GLOBAL FUNCTIONS --------
    // True when the level is below the configured threshold, i.e. the message is skipped
    fun isLoggable(level: LogLevel): Boolean {
        return level.value < config.logLevel.value
    }

    /**
     * The tagged overloads build a new logger from the current config on every call instead of
     * reusing the lazy default.
     */
    fun debug(tag: String, msg: () -> Any?) {
        if (isLoggable(LogLevel.DEBUG)) return
        buildLogger(tag).a(msg.invoke())
    }

    fun debug(msg: () -> Any?) {
        if (isLoggable(LogLevel.DEBUG)) return
        logger.a(msg.invoke())
    }

    fun info(tag: String, msg: () -> Any?) {
        if (isLoggable(LogLevel.INFO)) return
        buildLogger(tag).l(msg.invoke())
    }

    fun info(msg: () -> Any?) {
        if (isLoggable(LogLevel.INFO)) return
        logger.l(msg.invoke())
    }

    fun warn(tag: String, msg: () -> Any?) {
        if (isLoggable(LogLevel.WARN)) return
        buildLogger(tag).H(msg.invoke())
    }

    fun warn(msg: () -> Any?) {
        if (isLoggable(LogLevel.WARN)) return
        logger.H(msg.invoke())
    }

    fun error(tag: String, msg: () -> Any?) {
        if (isLoggable(LogLevel.ERROR)) return
        buildLogger(tag).f(msg.invoke())
    }

    fun error(msg: () -> Any?) {
        if (isLoggable(LogLevel.ERROR)) return
        logger.f(msg.invoke())
    }

    fun debugString(tag: String, msg: () -> String) {
        if (isLoggable(LogLevel.DEBUG)) return
        buildLogger(tag).q(msg.invoke())
    }

    fun debugString(msg: () -> String) {
        if (isLoggable(LogLevel.DEBUG)) return
        logger.q(msg.invoke())
    }
}
