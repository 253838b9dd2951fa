package com.lornera.app.operationevents.ewnpt01.bean

/**
 * isEventOutdated reads status 0 as an outdated event.
 */
data class EWNPT01EventStatus(val status: Int) // 0 -> 关闭； 其它 -> 开启
