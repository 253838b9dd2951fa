/*
 * Logger for the share code, writing its lines under the tag Share.
 */
package app.share

import com.taldetia.core.common.logger.ILogger
import com.taldetia.core.common.logger.LoggerConfig
import com.taldetia.core.common.logger.utils.InitHelper

object ShareLogger : ILogger() {
    init {
        InitHelper.ensureInitialized()
    }

    /**
     * A getter, so each read builds a new LoggerConfig.
     */
    override val config: LoggerConfig
        get() = LoggerConfig(tag = "Share")
}
