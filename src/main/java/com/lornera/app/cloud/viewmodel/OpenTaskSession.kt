package com.lornera.app.cloud.viewmodel

import app.common.ErrorInfo2

/**
 * The session's ErrorInfo2 is returned as is; nothing here acts on it.
 */
internal suspend fun GlobalSyncViewModel.openTaskSession(): ErrorInfo2 = taskSession.open()
