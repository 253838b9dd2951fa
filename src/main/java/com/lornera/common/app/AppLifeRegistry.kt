package com.lornera.common.app

/**
 * App 前后台及是否启动状态的注册接口
 */
interface AppLifeRegistry {
    /**
     * 注册 App 可见性监听器
     */
    fun addVisibilityListener(listener: AppVisibilityListener)

    /**
     * 取消注册 App 可见性监听器
     */
    fun removeVisibilityListener(listener: AppVisibilityListener)

    /**
     * 注册 App 启动状态监听器
     */
    fun addLaunchListener(listener: AppLaunchListener)

    /**
     * 取消注册 App 启动状态监听器
     */
    fun removeLaunchListener(listener: AppLaunchListener)
}
