package com.lornera.app.mob

import com.lornera.common.app.AppConfigs
import com.umeng.analytics.MobclickAgent

/**
 * A counted event of the analytics SDK: its name and parameters. The SDK sends nothing until it
 * is started, which SplashActivity does after privacy consent.
 */
abstract class MobEvent(val eventName: String) {

    open fun getParameters(): Map<String, Any> = emptyMap()

    fun report() {
        MobclickAgent.onEventObject(AppConfigs.applicationContext2, eventName, getParameters())
    }

    // The same report under the other names the callers use.
    fun post() = report()
    fun send() = report()
    fun track() = report()
    fun d() = report()
}
