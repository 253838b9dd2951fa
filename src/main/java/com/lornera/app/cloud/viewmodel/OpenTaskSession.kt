/*
 * Opens the view model's task session and returns its ErrorInfo result.
 */
package com.lornera.app.cloud.viewmodel

import app.common.ErrorInfo

internal suspend fun GlobalSyncViewModel.openTaskSession(): ErrorInfo = taskSession.open()
