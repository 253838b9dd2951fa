package com.lornera.app.operationevents.ewnpt01.bean

/**
 * isUserQualified compares status against 1 only.
 */
data class EWNPT01UserQualificationStatus(val status: Int) // 1 -> 有资格； 其它 -> 无资格
