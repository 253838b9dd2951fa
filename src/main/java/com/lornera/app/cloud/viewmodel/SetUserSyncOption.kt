/*
 * Saves the chosen SyncOption's value through userSettingRepo, returning the repository's
 * ErrorInfo.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.type.SyncOption
import app.common.ErrorInfo

internal suspend fun GlobalSyncViewModel.setUserSyncOption(option: SyncOption): ErrorInfo = userSettingRepo.saveSyncOption(option.value)
