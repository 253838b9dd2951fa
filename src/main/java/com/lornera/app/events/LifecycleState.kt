package com.lornera.app.events

/**
 * The app's move between foreground and background, as posted in LifecycleStateEvent.
 */
enum class LifecycleState {
    appDidEnterForeground,
    appDidEnterBackground,
}
