package com.lornera.common.loading

/** 加载失败状态 */
data class LoadFail(val message: String?): LoadState()
