/*
 * Wraps a failed database upgrade as a function that builds its message.
 */
package com.lornera.app

/**
 * 数据库升级失败消息。
 */
internal class DbUpgradeFailedMessage(val exception: Throwable) : () -> String {
    /**
     * A null exception message appears as the literal text "null".
     */
    override fun invoke(): String = "数据库升级失败 ${exception.message}"
}
