package com.lornera.app.cloud.viewmodel

import error.ErrorInfo

/**
 * Delegates to the use case; its ErrorInfo is returned unchanged, with no check here.
 */
internal suspend fun GlobalSyncViewModel.processUploadTemp(): ErrorInfo = processUploadTempUseCase.uploadTempTable()
