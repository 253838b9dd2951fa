package com.lornera.common.loading

/** 空状态 */
data class LoadEmpty(val message: String?): LoadState()
