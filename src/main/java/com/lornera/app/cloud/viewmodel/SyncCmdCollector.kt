/*
 * Collects Unit commands, and each one waits for the view model to go idle and its sync job to
 * end, then calls onSyncFinished.
 */
package com.lornera.app.cloud.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集同步命令：等待忙碌状态结束、当前任务完成后再继续处理。
 */
class SyncCmdCollector(private val viewModel: GlobalSyncViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        awaitSyncCompletion()
    }

    private suspend fun awaitSyncCompletion() {
        // Polls isBusy every 50 ms.
        while (viewModel.isBusy()) {
            delay(50)
        }
        viewModel.syncJob?.join()
        viewModel.onSyncFinished()
    }
}
