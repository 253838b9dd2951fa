/*
 * Picks a channel name: fixed names for two kinds of build, otherwise the value that ext.channel
 * reads from the application context.
 */
package com.lornera.common.app

/**
 * 统一获取渠道的类
 */
object ChannelProvider {

    /**
     * 获取渠道名
     *
     * @return 渠道名
     */
    val channelName: String
        get() =
            if (BuildInfo.isGardanexApp()) {
                "gardanex"
            } else if (BuildInfo.isPadApp()) {
                "zuoyebang_pad"
            } else {
                // A null channel becomes an empty string, so the getter never returns null.
                ext.channel(AppConfigs.applicationContext2) ?: ""
            }

    @JvmName("channelNameOf")
    fun getChannelName(): String = channelName
}
