/*
 * Declares an activity extension coroutine and an invokable handler class, both with empty bodies,
 * so calling either has no effect.
 */
package com.lornera.app.views.recognition

suspend fun RecognitionCardKVActivity.onAccountNumberEvent() {
    // This coroutine does no work.
}

/**
 * **********************************************************************
 * 账号编号事件处理器
 * ***********************************************************************
 */
internal class AccountNumberEventHandler {
    suspend operator fun invoke() {
        // 无需处理
    }
}
