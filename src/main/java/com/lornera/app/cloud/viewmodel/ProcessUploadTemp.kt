/*
 * Runs the view model's processUploadTempUseCase and returns its ErrorInfo.
 */
package com.lornera.app.cloud.viewmodel

import app.common.ErrorInfo

internal suspend fun GlobalSyncViewModel.processUploadTemp(): ErrorInfo = processUploadTempUseCase()
