/*
 * Turns process lifecycle events into launch and visibility callbacks. The first ON_START calls
 * onFirstStart on launch listeners. Each later ON_START calls onForeground and then onRestart.
 * Each ON_STOP calls onBackground, and all other events are ignored. The started flag is the only
 * state that separates the first start from later ones.
 */
package com.lornera.common.app

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 应用是首次启动 还是 切换到前台 还是在后台 事件监听
 */
class ForegroundObserver : LifecycleEventObserver, AppLifeRegistry {
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners during a notification; that
     * loop keeps iterating the snapshot taken when it began.
     */
    private val launchListeners: MutableList<AppLaunchListener> = CopyOnWriteArrayList()
    private val visibilityListeners: MutableList<AppVisibilityListener> = CopyOnWriteArrayList()

    private var started = false

    /**
     * There is no duplicate check here, unlike addVisibilityListener, so a launch listener added
     * twice is called twice per event.
     */
    override fun addLaunchListener(listener: AppLaunchListener) {
        launchListeners.add(listener)
    }

    override fun addVisibilityListener(listener: AppVisibilityListener) {
        if (!visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener)
        }
    }

    override fun removeVisibilityListener(listener: AppVisibilityListener) {
        visibilityListeners.remove(listener)
    }

    override fun removeLaunchListener(listener: AppLaunchListener) {
        launchListeners.remove(listener)
    }

    private fun notifyLaunch() {
        for (l in launchListeners) {
            l.onFirstStart()
        }
    }

    private fun notifyBackground() {
        for (l in visibilityListeners) {
            l.onBackground()
        }
    }

    private fun notifyForeground() {
        for (l in visibilityListeners) {
            l.onForeground()
        }
        // Launch listeners get onRestart only after every visibility listener has received
        // onForeground.
        for (l in launchListeners) {
            l.onRestart()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Log.d(TAG, event.toString())
        when (event) {
            Lifecycle.Event.ON_START -> if (started) {
                notifyForeground()
            } else {
                started = true
                notifyLaunch()
            }
            Lifecycle.Event.ON_STOP -> notifyBackground()
            else -> {}
        }
    }

    companion object {
        private const val TAG = "ForegroundObserver"
    }
}
