package com.lornera.common.app

/**
 * App 首次/重新启动回调接口
 */
interface AppLaunchListener {
    /**
     * 第一次启动 App
     */
    fun onFirstStart()

    /**
     * App 重新启动
     */
    fun onRestart()
}
