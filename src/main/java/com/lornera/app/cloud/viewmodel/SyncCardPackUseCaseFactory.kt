/*
 * Factory lambda creating a new SyncCardPackUseCase on every invocation.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.SyncCardPackUseCase

internal val SyncCardPackUseCaseFactory = { SyncCardPackUseCase() }
