package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.type.SyncOption
import app.common.ErrorInfo2

/**
 * Persists option.value and hands the repository's ErrorInfo2 straight back to the caller.
 */
internal suspend fun GlobalSyncViewModel.setUserSyncOption(option: SyncOption): ErrorInfo2 = userSettingRepo.saveSyncOption(option.value)
