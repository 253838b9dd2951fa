/*
 * Logger singleton whose config getter builds a new LoggerConfig tagged YSCore on each access.
 */
package com.taldetia.core.yscore.utils

import com.taldetia.core.common.logger.ILogger
import com.taldetia.core.common.logger.LoggerConfig

object YSCoreLogger : ILogger() {

    override val config: LoggerConfig
        get() = LoggerConfig(tag = "YSCore")


}
