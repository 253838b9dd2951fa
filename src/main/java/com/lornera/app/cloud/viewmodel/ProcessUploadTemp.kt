package com.lornera.app.cloud.viewmodel

import app.common.ErrorInfo2

/**
 * Delegates to the use case; its ErrorInfo2 is returned unchanged, with no check here.
 */
internal suspend fun GlobalSyncViewModel.processUploadTemp(): ErrorInfo2 = processUploadTempUseCase()
