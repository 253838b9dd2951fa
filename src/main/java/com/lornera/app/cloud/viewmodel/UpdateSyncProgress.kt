package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncUiState
import app.cloud.sync.SyncProgress

/**
 * 按当前值与最大值更新同步进度的 UI 状态变换。
 */
internal class UpdateSyncProgress(private val curValue: Float, private val maxValue: Int) : (SyncUiState) -> SyncUiState {
    /**
     * curValue is truncated toward zero before coerceAtMost, so 2.9 becomes 2; max is always maxValue.
     */
    override fun invoke(it: SyncUiState): SyncUiState = it.copy(
        progress = SyncProgress(
            progress = curValue.toInt().coerceAtMost(maxValue),
            max = maxValue
        )
    )
}
