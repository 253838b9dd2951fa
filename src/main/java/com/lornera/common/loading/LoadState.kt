package com.lornera.common.loading

/**
 * 加载状态的基类，所有加载状态都应继承自此类
 */
sealed class LoadState
