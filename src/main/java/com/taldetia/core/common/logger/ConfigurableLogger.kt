/*
 * Process-wide logger with a replaceable config; creating it first runs the shared library setup.
 */
package com.taldetia.core.common.logger

import com.taldetia.core.common.logger.utils.InitHelper

object ConfigurableLogger : ILogger() {
    override var config = LoggerConfig()

    init {
        // must provide logger initialization
        InitHelper.ensureInitialized()
    }
}
