package com.lornera.app.views.recognition

/**
 * **********************************************************************
 * 账号编号事件处理器
 * ***********************************************************************
 */
internal class AccountNumberEventHandler {
    /**
     * Does nothing; calling it has no effect.
     */
    suspend operator fun invoke() {
        // 无需处理
    }
}
