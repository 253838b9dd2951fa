/*
 * Transforms a SyncUiState into a copy whose progress is null, leaving other fields unchanged.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel.SyncUiState

/**
 * 清除同步进度的 UI 状态变换。
 */
internal class ClearSyncProgress : (SyncUiState) -> SyncUiState {
    override fun invoke(it: SyncUiState): SyncUiState = it.copy(progress = null)
}
