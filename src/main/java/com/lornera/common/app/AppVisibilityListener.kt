package com.lornera.common.app

/**
 * App 前后台状态回调接口
 */
interface AppVisibilityListener {
    /**
     * 进入前台
     */
    fun onForeground()

    /**
     * 进入后台
     */
    fun onBackground()
}
