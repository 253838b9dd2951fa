package settings

import app.update.UpdaterConfig

/**
 * Holds the current [UpdaterConfig].
 */
object SettingsHolder {
    /**
     * Process-wide and mutable; any caller can replace the config, without locking.
     */
    var settings: UpdaterConfig = UpdaterConfig()
}
