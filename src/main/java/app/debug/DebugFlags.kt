/*
 * Holds one process-wide debug switch, off by default and changed only through setEnabled.
 */
package app.debug

import app.experimental.ExperimentalApi

/**
 * 调试标志
 */
@ExperimentalApi
object DebugFlags {

    // Debug状态标志
    @JvmStatic
    var isEnabled = false
        private set

    /**
     * 设置调试状态
     */
    fun setEnabled(enable: Boolean) {
        isEnabled = enable
    }
}
