/*
 * Process-wide registry that forwards every add and remove call to the shared appObserver. It
 * attaches that observer to the process lifecycle the first time this object is used.
 */
package com.lornera.common.app

import androidx.lifecycle.ProcessLifecycleOwner

object AppLifeManager: AppLifeRegistry {

    private val observer = appObserver

    init {
        // observer and appObserver are the same lazy instance, so this hooks up the forwarding
        // target itself.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appObserver)
    }

    override fun addLaunchListener(listener: AppLaunchListener) {
        observer.addLaunchListener(listener)
    }

    override fun addVisibilityListener(listener: AppVisibilityListener) {
        observer.addVisibilityListener(listener)
    }

    override fun removeVisibilityListener(listener: AppVisibilityListener) {
        observer.removeVisibilityListener(listener)
    }

    override fun removeLaunchListener(listener: AppLaunchListener) {
        observer.removeLaunchListener(listener)
    }
}
