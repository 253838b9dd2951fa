package com.lornera.app.events

/**
 * The app going to the background or coming back, as AppEventHandler posts it
 * (LifecycleStateEvent) for the open web pages.
 */
enum class LifecycleState {
    appDidEnterForeground,
    appDidEnterBackground
}
