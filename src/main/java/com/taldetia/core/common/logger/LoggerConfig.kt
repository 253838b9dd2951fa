/*
 * Settings read by ILogger.buildLogger; defaults are INFO level, no tag and console output only.
 */
package com.taldetia.core.common.logger

import ai.ConsolePrinter
import ai.Printer

data class LoggerConfig(
    val tag: String? = null,
    val logLevel: LogLevel = LogLevel.INFO,
    val enableThreadInfo: Boolean = false,
    val enableStackTrace: Int = 0,
    val enableBorder: Boolean = false,
    val printers: List<Printer> = listOf(ConsolePrinter())
)
