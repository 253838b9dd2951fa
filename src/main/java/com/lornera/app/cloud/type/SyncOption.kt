package com.lornera.app.cloud.type

/**
 * The user's cloud sync setting, kept on the server as the code syncOpts: off, over Wi-Fi only,
 * or over any network.
 */
enum class SyncOption(val value: Int) {
    OFF(0),
    WIFI_ONLY(1),
    NET(2);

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
