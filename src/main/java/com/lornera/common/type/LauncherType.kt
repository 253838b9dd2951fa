package com.lornera.common.type

/**
 * How the app was entered: from the launcher, through a deep link, or by sharing a file to it.
 */
enum class LauncherType {
    launcher,
    deeplink,
    share,
}
