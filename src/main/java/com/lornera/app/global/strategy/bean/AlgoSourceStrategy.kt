package com.lornera.app.global.strategy.bean

/**
 * 算法来源
 * @param net true 网络  false 本地
 */
data class AlgoSourceStrategy(
    val net: Boolean=false,
)
