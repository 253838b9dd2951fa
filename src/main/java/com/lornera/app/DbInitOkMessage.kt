/*
 * Supplies the fixed database-opened message each time this singleton is invoked.
 */
package com.lornera.app

/**
 * 数据库打开成功消息。
 */
internal object DbInitOkMessage : () -> String {
    override fun invoke(): String = "成功打开数据库"
}
