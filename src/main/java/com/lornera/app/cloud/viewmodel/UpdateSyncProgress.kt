package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncUiState
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncProgress

/**
 * 按当前值与最大值更新同步进度的 UI 状态变换。
 */
internal class UpdateSyncProgress(private val curValue: Float, private val maxValue: Int) : (SyncUiState) -> SyncUiState {
    /**
     * curValue is truncated toward zero before coerceAtMost, so 2.9 becomes 2; max is always maxValue.
     */
    override fun invoke(it: SyncUiState): SyncUiState = it.copy(
        progress = SyncProgress(
            curValue = curValue.toInt().coerceAtMost(maxValue).toFloat(),
            maxValue = maxValue
        )
    )
}
