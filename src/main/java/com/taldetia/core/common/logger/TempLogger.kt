/*
 * Logger fixed to the "TempLog" tag; its getter returns a new LoggerConfig on each access.
 */
package com.taldetia.core.common.logger

import com.taldetia.core.common.logger.utils.InitHelper

object TempLogger : ILogger() {
    init {
        // must provide logger initialization
        InitHelper.ensureInitialized()
    }
    override val config: LoggerConfig
        get() = LoggerConfig(tag = "TempLog")
}
