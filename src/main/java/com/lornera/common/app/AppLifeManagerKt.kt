/*
 * Holds one ForegroundObserver, created on the first read of appObserver and shared after that.
 */
@file:JvmName("AppLifeManagerKt")

package com.lornera.common.app

private val observerInstance: ForegroundObserver by lazy { ForegroundObserver() }

/**
 * 获取全局的 [ForegroundObserver]
 *
 * @return ForegroundObserver
 */
val appObserver: ForegroundObserver
    get() = observerInstance
