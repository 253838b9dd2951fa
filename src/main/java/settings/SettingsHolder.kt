package settings

import app.update.AppUpdaterConfig

/**
 * Holds the current [AppUpdaterConfig].
 */
object SettingsHolder {
    /**
     * Process-wide and mutable; any caller can replace the config, without locking.
     */
    var settings: AppUpdaterConfig = AppUpdaterConfig()
}
