package com.lornera.lib_app_update_interface.core.model

/**
 * Where the app update stands: idle or downloading, with the download's progress in KiB once
 * it is known.
 */
data class AppUpdateState(
    val state: State,
    val progress: Progress?,
) {
    enum class State {
        IDLE,
        DOWNLOADING,
    }

    data class Progress(
        val downloaded: Int,
        val total: Int,
    )
}
