package com.lornera.app.cloud.type

import com.lornera.app.R

/**
 * The user's cloud sync setting, kept on the server as the code syncOpts: off, over Wi-Fi only,
 * or over any network.
 */
enum class SyncOption(val value: Int) {
    OFF(0),
    WIFI_ONLY(1),
    NET(2);

    /** The name the cloud settings show for this option. */
    val descriptionRes: Int
        get() = when (this) {
            OFF -> R.string.sync_option_off
            WIFI_ONLY -> R.string.sync_option_wifi_only
            NET -> R.string.sync_option_net
        }

    companion object {
        /** The option of a code, or null when no option has it (or there is no code). */
        @JvmStatic
        fun fromCode(code: Int?): SyncOption? = entries.firstOrNull { it.value == code }

        /** The option of a code; a missing or unknown code means sync is off. */
        @JvmStatic
        fun fromValue(code: Int?): SyncOption = fromCode(code) ?: OFF

        @JvmStatic
        fun fromSyncOpts(syncOpts: Int?): SyncOption = fromValue(syncOpts)
    }
}
